package com.ck.channel;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.ck.sdk.IActivityCallback;

/**
 * Stand-in for the channel's plugins (sign-in, billing, ads are services not rebuilt here): each
 * logs the calls and lifecycle events it gets under the tag "ChannelPlugin", as "Class call values".
 */
public abstract class ChannelPlugin implements IActivityCallback {
	public static final String TAG = "ChannelPlugin";

	protected void log(String call) {
		Log.i(TAG, getClass().getSimpleName() + " " + call);
	}

	@Override
	public void onResume() {
		log("onResume");
	}

	@Override
	public void onPause() {
		log("onPause");
	}

	@Override
	public void onStart() {
		log("onStart");
	}

	@Override
	public void onStop() {
		log("onStop");
	}

	@Override
	public void onDestroy() {
		log("onDestroy");
	}

	@Override
	public void onRestart() {
		log("onRestart");
	}

	@Override
	public void onNewIntent(Intent intent) {
		log("onNewIntent " + intent.getAction());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		log("onActivityResult " + requestCode + " " + resultCode);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		log("onConfigurationChanged " + newConfig.orientation);
	}
}
