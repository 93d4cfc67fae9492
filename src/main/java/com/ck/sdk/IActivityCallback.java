package com.ck.sdk;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * Implemented by the plugins that take the activity's lifecycle events; CKSDK hands each event on.
 */
public interface IActivityCallback {
	/**
	 * The game's activity must call the matching CKSDK method; otherwise nothing reaches a plugin.
	 */
	void onResume();

	void onPause();

	void onStart();

	void onStop();

	void onDestroy();

	void onRestart();

	void onNewIntent(Intent intent);

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onConfigurationChanged(Configuration newConfig);
}
