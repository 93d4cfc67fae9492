/*
 * Wraps the CKSDK payment and channel SDK behind one shared instance so the game can reach it
 * through static entry points with simple argument types. Init stores the activity, then registers
 * an SmsIAPListener before starting the SDK. The lifecycle methods forward the host activity's
 * callbacks unchanged to CKSDK. doPay parses a JSON order and checks it, and pay packs it into
 * PayParams for SmsIAPListener.StartIap. Init must run before exit or doPay, since both rely on
 * the stored activity and listener.
 */
package com.taltador.sdk.ck;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.ck.sdk.CKSDK;
import com.ck.sdk.PayParams;
import com.ck.sdk.interfaces.ExitIAPListener;
import com.ck.sdk.plugin.CKUser;

import org.json.JSONException;
import org.json.JSONObject;

public class CKInter {

	/**
	 * Set only by Init; used for the exit dialog, for finishing the app and as the context handed
	 * to the SDK.
	 */
	private Activity mActivity = null;
	
	/**
	 * Created in OnInit; every payment goes through it so it can refuse an order while another is
	 * pending.
	 */
	private SmsIAPListener mSmsListener = null;
		
	/**
	 * Gates debug logging and debug-only toasts here and in SmsIAPListener.
	 */
	public static boolean isDebug = false;

	private static CKInter sIns = null;

	/**
	 * Creates the shared instance lazily on the first call; later calls return the same object.
	 */
	public static CKInter getInstance(){
		if(sIns == null) {
			sIns = new CKInter();
		}
		return sIns;
	}
	/**
	 * SDK初始化
	 * 
	 * @param activity
	 */
	public void Init(Activity activity) {
		this.mActivity = activity;
		this.OnInit();
	}
	
	private void OnInit() {
		mSmsListener = new SmsIAPListener(mActivity);

		// 先设置监听，再初始化
		CKSDK.getInstance().setSDKListener(mSmsListener);
		CKSDK.getInstance().init(mActivity);

		CKSDK.getInstance().getChannelNo();
		
	}
	
	/**
	 * 退出游戏
	 */
	public void exit() {
		// The SDK decides how exit proceeds: showExit asks the game to show its own confirm
		// dialog, onFinish quits at once, and onCancle leaves the game running.
		CKSDK.getInstance().exitGame(new ExitIAPListener() {
			@Override
			public void showExit() {
				// 用于显示自有退出框
				new AlertDialog.Builder(mActivity)
						.setMessage("退出游戏")
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// 关闭弹出框
									}
								})
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// Finishing the activity and then calling System.exit ends
										// the whole process, not just this screen.
										mActivity.finish();
										System.exit(0);
									}
								}).create().show();
			}

			@Override
			public void onFinish() {
				// 正常退出游戏
				mActivity.finish();
				System.exit(0);
			}

			@Override
			public void onCancle() {
				// 用户选择继续游戏
			}
		});
	}

	/**
	 * 支付
	 * @param pid 商品id
	 * @param count 购买数量
	 * @param price 价格
	 * @param pname 商品名称
	 * @param pdesc 商品描述
	 * @param ext 扩展信息
	 * @return 0
	 */
	private int pay(String pid, int count, int price,String pname,String pdesc,String ext) {
		// Returns 0 once the request is handed off; the real outcome arrives later through the
		// SmsIAPListener callbacks, so 0 does not mean the purchase succeeded.
		PayParams params = new PayParams();
		params.setProductId(pid); // 计费点

		params.setBuyNum(count);// 购买个数
		params.setPrice(price);// 总价
		params.setProductName(pname);// 你的商品名称
		params.setProductDesc(pdesc);// 你的商品描述
		params.setExtension(ext);// 透传字段
		// StartIap may drop the request (pending order or SDK not initialized) without changing
		// this method's return value.
		mSmsListener.StartIap(mActivity, params);
		return 0;
	}

	/**
	 * 是否为Egame平台
	 */
	public static boolean isEgamePlatform () {
		boolean bRet = CKSDK.getInstance().isEgamePlatform();
		if (isDebug) {
			Log.d ("td_test", "isEgamePlatform= " + bRet);
		}
		return bRet;
	}


	/** 更多游戏*/
	public void onMoreGames() {
		CKSDK.getInstance().moreGame();
	}

	/**
	 * Each lifecycle method passes its arguments to the CKSDK method of the same name.
	 */
	public void onResume () {
		CKSDK.getInstance().onResume();
	}
	
	public void onActivityResult (int requestCode, int resultCode, final Intent data) {
		CKSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}
	
	public void onPause () {
		CKSDK.getInstance().onPause();
	}
	
	public void onStart () {
		CKSDK.getInstance().onStart();
	}
	
	public void onStop () {
		CKSDK.getInstance().onStop();
	}
	
	public void onDestroy () {
		CKSDK.getInstance().onDestroy();
	}

	
	public void onConfigurationChanged (Configuration newConfig) {
		CKSDK.getInstance().onConfigurationChanged(newConfig);
	}
	
	public void onNewIntent (Intent intent) {
		CKSDK.getInstance().onNewIntent(intent);
	}
	public void onRestart () {
		CKSDK.getInstance().onRestart();
	}



	/**
	 * The int parameter is ignored; the call acts on the shared instance.
	 */
	public static void exitGame(int dummy) {
		CKInter.getInstance().exit();
	}
	
	public static void moreGames(int dummy){
		CKInter.getInstance().onMoreGames();
	}
		
	public static void CKUser_toLevel(int level, String stage) {
		CKUser.getInstance().toLevel(level, stage);
	}
	
	public static void CKUser_exitLevel(int level, String stage, boolean pass) {
		CKUser.getInstance().exitLevel(level, stage, pass);
	}
	
	public static void CKUser_toStore() {
		CKUser.getInstance().toStore();
	}
	
	public static void CKUser_exitStore() {
		CKUser.getInstance().exitStore();
	}
	
	/**
	 * Returns -1 for unparsable JSON, a field of the wrong type, or a failed check; otherwise
	 * pay's 0. Example: {"productId":"p1","amount":1,"price":600} gives pay("p1",1,600,"","","")
	 * and returns 0, while leaving out "price" keeps it 0 and returns -1.
	 */
	public static int doPay(String jstr) {
		int result = -1;
		JSONObject js = null;
		try {
			js = new JSONObject(jstr);
		} catch (JSONException e) {
			return result;
		}
		// The defaults make a missing productId or amount fail the check below; the three text
		// fields are optional and default to empty.
		String pid = null;
		int count = -1;
		int price = 0;
		String pname = "";
		String pdesc = "";
		String ext = "";
		try {
			if (js.has("productId")){
				pid = js.getString("productId");
			}
			if (js.has("amount")){
				// A value that cannot be read as an int throws JSONException, which returns -1.
				count = js.getInt("amount");
			}
			if (js.has("price")){
				price = js.getInt("price");
			}
			
			if (js.has("proName")){
				pname = js.getString("proName");
			}
			if (js.has("proDesc")){
				pdesc = js.getString("proDesc");
			}
			if (js.has("ext")){
				ext = js.getString("ext");
			}
		} catch (JSONException e) {
			return result;
		}
		// A product id, a positive count and a positive total price are all required before a
		// payment is attempted.
		if (pid != null && count > 0 && price > 0) {
			result = CKInter.getInstance().pay(pid, count, price, pname, pdesc,ext);
		}
		return result;
	}
}
