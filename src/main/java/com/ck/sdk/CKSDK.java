/*
 * Sits between the game and the channel plugins. init must run first: it stores the activity and
 * loads SDKParams, which PluginFactory reads while CKUser, CKPay and CKAd build their plugins.
 * Plugins that take lifecycle events register themselves during that step. Plugin results flow
 * back through the on*Result methods to the listener set by setSDKListener.
 */
package com.ck.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.ck.sdk.interfaces.ExitIAPListener;
import com.ck.sdk.plugin.CKAd;
import com.ck.sdk.plugin.CKPay;
import com.ck.sdk.plugin.CKUser;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's entry point: keeps the game's activity and its settings, creates the plugins and hands
 * their results on to the game's listener.
 */
public class CKSDK {
	private static CKSDK instance;
	private Activity context;
	private SDKParams sdkParams;
	private ICKSDKListener listener;
	/**
	 * Filled only by addActivityCallback, which PluginFactory calls for each new plugin that
	 * implements IActivityCallback.
	 */
	private final List<IActivityCallback> activityCallbacks = new ArrayList<IActivityCallback>();

	private CKSDK() {
	}

	public static CKSDK getInstance() {
		if (instance == null) {
			instance = new CKSDK();
		}
		return instance;
	}

	public void setSDKListener(ICKSDKListener listener) {
		this.listener = listener;
	}

	/**
	 * The order matters here. The context and settings must be in place before the plugins are
	 * built, because PluginFactory reads getSDKParams. Clearing first keeps a second init from
	 * leaving the old plugins registered next to the new ones.
	 */
	public void init(Activity activity) {
		this.context = activity;
		this.sdkParams = new SDKParams(activity);
		activityCallbacks.clear();
		CKUser.getInstance().init();
		CKPay.getInstance().init();
		CKAd.getInstance().init();
	}

	public Activity getContext() {
		return context;
	}

	public SDKParams getSDKParams() {
		return sdkParams;
	}

	/**
	 * Bundle.getInt gives 0 when the key is absent.
	 */
	public int getCKAppID() {
		return sdkParams.getInt("CK_APPID");
	}

	public String getMmAppID() {
		return sdkParams.getString("CK_MM_APPID");
	}

	public int getCurrChannel() {
		return sdkParams.getInt("CK_CHANNEL");
	}

	public String getChannelNo() {
		return sdkParams.getString("CK_CHANNEL_NO");
	}

	public boolean isEgamePlatform() {
		// An absent key makes getBoolean return null, which Boolean.TRUE.equals reads as false.
		return Boolean.TRUE.equals(sdkParams.getBoolean("CK_EGAME"));
	}

	public void moreGame() {
		CKUser.getInstance().moreGame();
	}

	public void exitGame(ExitIAPListener exitIAPListener) {
		CKUser.getInstance().exit(exitIAPListener);
	}

	void addActivityCallback(IActivityCallback callback) {
		activityCallbacks.add(callback);
	}

	/**
	 * setSDKListener must have been called before any plugin reports; otherwise these calls throw
	 * NullPointerException.
	 */
	public void onInitResult(InitResult result) {
		listener.onInitResult(result);
	}

	public void onLoginResult(LoginResult result) {
		listener.onLoginResult(result);
	}

	public void onPayResult(PayResult result) {
		listener.onPayResult(result);
	}

	public void onResult(int code, String msg) {
		listener.onResult(code, msg);
	}

	/**
	 * Callbacks run in registration order: user plugin, then pay plugin, then ad plugin.
	 */
	public void onResume() {
		for (IActivityCallback callback : activityCallbacks) {
			callback.onResume();
		}
	}

	public void onPause() {
		for (IActivityCallback callback : activityCallbacks) {
			callback.onPause();
		}
	}

	public void onStart() {
		for (IActivityCallback callback : activityCallbacks) {
			callback.onStart();
		}
	}

	public void onStop() {
		for (IActivityCallback callback : activityCallbacks) {
			callback.onStop();
		}
	}

	public void onDestroy() {
		for (IActivityCallback callback : activityCallbacks) {
			callback.onDestroy();
		}
	}

	public void onRestart() {
		for (IActivityCallback callback : activityCallbacks) {
			callback.onRestart();
		}
	}

	public void onNewIntent(Intent intent) {
		for (IActivityCallback callback : activityCallbacks) {
			callback.onNewIntent(intent);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (IActivityCallback callback : activityCallbacks) {
			callback.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		for (IActivityCallback callback : activityCallbacks) {
			callback.onConfigurationChanged(newConfig);
		}
	}
}
