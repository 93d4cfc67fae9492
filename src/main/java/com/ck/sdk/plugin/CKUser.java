/*
 * Forwards account and game-event calls from the game to a user plugin loaded through
 * PluginFactory, with simulated behaviour when no plugin loads. CKUser is a lazily created
 * singleton whose init() creates the plugin inside a UI-thread runnable, so userPlugin stays null
 * until that runnable has run and earlier calls take the no-plugin paths. Without a plugin, init
 * and login report simulated success to CKSDK, exit falls back to the listener's showExit,
 * sendUserDataToCkServer shows a test dialog, and most other calls do nothing. With a plugin,
 * sendUserDataToCkServer posts the user id through an HttpAsyncTask whose onPostExecute caches the
 * returned uid and reports through the stored callback.
 */
package com.ck.sdk.plugin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.ck.sdk.CKSDK;
import com.ck.sdk.InitResult;
import com.ck.sdk.LoginResult;
import com.ck.sdk.PluginFactory;
import com.ck.sdk.bean.RequestBean;
import com.ck.sdk.bean.UserExtraData;
import com.ck.sdk.interfaces.ExitIAPListener;
import com.ck.sdk.interfaces.IUser;
import com.ck.sdk.interfaces.SendUserDataCallBack;
import com.ck.sdk.utils.DeviceUtil;
import com.ck.sdk.utils.LogUtil;
import com.ck.sdk.utils.files.SPUtil;
import com.ck.sdk.utils.net.HttpAsyncTask;
import com.ck.sdk.utils.net.RequestParamUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CKUser {
    private static CKUser mUserInstance;
    private IUser userPlugin;
    /**
     * Set by sendUserDataToCkServer and read later by the async task and the test dialog; each new
     * call replaces it, so a pending request reports to the most recent callback.
     */
    private SendUserDataCallBack sendUserDataCallBack;

    private CKUser() {
    }

    public static CKUser getInstance() {
        if (mUserInstance == null) {
            mUserInstance = new CKUser();
        }
        return mUserInstance;
    }

    /**
     * 反射创建用户插件
     */
    public void init() {
        // When a plugin is found, this method sends no InitResult itself; only the no-plugin
        // branch calls onInitResult.
        CKSDK.getInstance().getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                userPlugin = (IUser) PluginFactory.getInstance().initPlugin(1);
                //本地没有反射到,即没有接入用户插件
                if (userPlugin == null) {
                    InitResult result = new InitResult();
                    CKSDK.getInstance().onInitResult(result);
                    Toast.makeText(CKSDK.getInstance().getContext(), "模拟功能实现,初始化成功", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    /**
     * 调用插件提供的登录方法,登录成功后由插件回调
     *
     * @see CKSDK#onLoginResult(com.ck.sdk.LoginResult)
     */
    public void login() {
        LogUtil.iT("CKUser", "login called; userPlugin==" + userPlugin);
        CKSDK.getInstance().getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (userPlugin == null) {
                    //本地没有反射到,即没有接入用户插件
                    LoginResult result = new LoginResult(
                            DeviceUtil.getIMEI(CKSDK.getInstance().getContext()),
                            CKSDK.getInstance().getCurrChannel()+"",
                            DeviceUtil.getIMEI(CKSDK.getInstance().getContext()),
                            CKSDK.getInstance().getCKAppID()+"");
                    CKSDK.getInstance().onLoginResult(result);
                    Toast.makeText(CKSDK.getInstance().getContext(), "模拟功能实现,登陆成功", Toast.LENGTH_SHORT).show();
                } else {
                    userPlugin.login();
                }
            }
        });

    }

    public void login(final String tempCustomData) {
        LogUtil.iT("CKUser", "login called ");
        // Without a plugin this overload does nothing and sends no callback.
        if (userPlugin != null) {
            CKSDK.getInstance().getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    userPlugin.login(tempCustomData);
                }
            });
        }
    }

    public void logout() {
        LogUtil.iT("CKUser", "logout called ");
        if (userPlugin != null) {
            // Unlike login(), logout is called on the caller's thread.
            userPlugin.logout();
        }
    }

    /**
     * 提供默认退出实现
     *
     * @param exitIAPListener
     */
    public void exit(final ExitIAPListener exitIAPListener) {
        LogUtil.iT("CKUser", "exit called ");
        CKSDK.getInstance().getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With no plugin, a toast is shown and then the listener's showExit is called;
                // exitIAPListener must be non-null on this path.
                if (userPlugin == null) {
                    showTip();
                    exitIAPListener.showExit();
                } else {
                    userPlugin.exit(exitIAPListener);
                }
            }
        });
    }

    private void showTip() {
        Toast.makeText(CKSDK.getInstance().getContext(), "模拟功能实现,默认使用cp退出", Toast.LENGTH_SHORT).show();
    }

    public void moreGame() {
        LogUtil.iT("CKUser", "moreGame called ");
        if (userPlugin != null) {
            CKSDK.getInstance().getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    userPlugin.moreGame();
                }
            });
        }
    }

    public void exitLevel(int stageId, String stageName, boolean isPass) {
        LogUtil.iT("CKUser", "exitLevel called ");
        if (userPlugin != null) {
            userPlugin.exitLevel(stageId, stageName, isPass);
            // Ad type 2 is loaded only after the plugin has handled the level exit; nothing
            // happens without a plugin.
            CKAd.getInstance().loadAd(2);
        }
    }

    public void toLevel(int stageId, String stageName) {
        LogUtil.iT("CKUser", "toLevel called ");
        if (userPlugin != null) {
            userPlugin.toLevel(stageId, stageName);
        }
    }

    public void toStore() {
        LogUtil.iT("CKUser", "toStore called ");
        if (userPlugin != null) {
            userPlugin.toStore();
        }
    }

    public void exitStore() {
        LogUtil.iT("CKUser", "exitStore called ");
        if (userPlugin != null) {
            userPlugin.exitStore();
            // Same ad load as in exitLevel, again only when a plugin exists.
            CKAd.getInstance().loadAd(2);
        }
    }

    public void toSetting() {
        LogUtil.iT("CKUser", "toSetting called ");
        if (userPlugin != null) {
            userPlugin.toSetting();
        }
    }

    /**
     * 游戏玩家相关的接口
     *
     * @param userExtraData
     */
    public void submitExtraData(final UserExtraData userExtraData) {
        if (userPlugin != null) {
            CKSDK.getInstance().getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    userPlugin.submitExtraData(userExtraData);
                }
            });
        }
    }


    public boolean isSupportLogout() {
        // 不使用插件接口默认为false
        return userPlugin == null ? false : userPlugin.isSupportLogout();
    }

    public boolean isMusicEnabled() {
        // 不使用插件接口默认为不显示音乐按钮
        return userPlugin == null ? false : userPlugin.isMusicEnabled();
    }

    public boolean isLoinToCp() {
        // A missing LoginToCp parameter counts as false; the value is fetched twice from the SDK
        // params.
        return CKSDK.getInstance().getSDKParams().getBoolean("LoginToCp") == null ? false : CKSDK.getInstance().getSDKParams().getBoolean("LoginToCp");
    }

    public void setGameType(int type) {
        LogUtil.iT("CKUser gameType", type );
        // Stored under "game_type" in SharedPreferences for later readers.
        SPUtil.setInt(CKSDK.getInstance().getContext(), "game_type", type);
    }
    public void sendUserDataToCkServer(final Context context, final String userId, final String userName, final SendUserDataCallBack sendUserDataCallBack) {
        this.sendUserDataCallBack = sendUserDataCallBack;
        LogUtil.iT("CKUser", "sendUserDataToCkServer called userId = " + userId + ";userName=" + userName);
        // With no plugin, userId is not checked and the test dialog decides which callback fires.
        if (userPlugin == null) {
            CKSDK.getInstance().getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sendUserResultTest();
                }
            });
        } else {
            // A null or empty userId fails at once and no request is sent.
            if (TextUtils.isEmpty(userId)) {
                sendUserDataCallBack.sendUserDataFail("处理失败,传入的数据为空!");
                return;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userId", userId);
                // A null userName falls back to userId; for userId "42" and no name the body is
                // {"userId":"42","userName":"42"}.
                jsonObject.put("userName", userName != null ? userName : userId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The request code "10001" and the JSON body are handed to RequestParamUtil to build
            // the login request bean.
            RequestBean requestBean = RequestParamUtil.getLoginRequestBean("10001", jsonObject);
            requestBean.addParam("loginType", "2");
            // CP平台数据接入，传递loginType:2
            new SendUserDataToCkServerHttpAsyncTask(context).execute(requestBean);
        }
    }

    /**
     * Non-static inner class so onPostExecute can reach the outer sendUserDataCallBack field.
     */
    protected class SendUserDataToCkServerHttpAsyncTask extends HttpAsyncTask<JSONObject> {
        private Context context;

        public SendUserDataToCkServerHttpAsyncTask(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            // A null response is treated as a network error: toast plus a failure callback.
            if (jsonObject == null) {
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                sendUserDataCallBack.sendUserDataFail("网络异常");
            } else {
                try {
                    int resultCode = jsonObject.getInt("resultCode");
                    // A negative resultCode reports errMsg; if errMsg is missing, getString throws
                    // and the parse-failure message is sent instead.
                    if (resultCode < 0) {
                        String errMsg = jsonObject.getString("errMsg");
                        Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
                        sendUserDataCallBack.sendUserDataFail(errMsg);
                    } else {
                        // An absent result throws JSONException and is reported as a parse failure.
                        JSONObject result = jsonObject.getJSONObject("result");
                        String uid = result.optString("uid");
                        // optString stores an empty string under USER_ID when the result has no
                        // uid.
                        SPUtil.setString(context, "USER_ID", uid);//缓存服务器返回的uid
                        sendUserDataCallBack.sendUserDataSuccess();
                        LogUtil.iT("CKUser", "cp send user data success");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    sendUserDataCallBack.sendUserDataFail("数据解析异常");
                }

            }
        }
    }

    /**
     * The negative button calls sendUserDataSuccess and the positive button calls sendUserDataFail
     * with a fixed message; both use the callback stored by sendUserDataToCkServer.
     */
    private void sendUserResultTest() {
        //本地测试上报用户数据回调
        new AlertDialog.Builder(CKSDK.getInstance().getContext())
                .setMessage("点击\"成功测试\"，会收到成功支付回调"
                        + ";点击\"失败测试\"，会收到支付失败回调")
                .setNegativeButton("成功测试", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        sendUserDataCallBack.sendUserDataSuccess();
                    }
                }).setPositiveButton("失败测试", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                sendUserDataCallBack.sendUserDataFail("模拟发送失败");
            }
        }).create().show();

    }


}
