package com.taltador.mobile.towerdefense;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Android host's part for the tests and the start: creates MainActivity, and reads what the
 * player sees and what reached Lua and the channel's plugins.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHost {
	/**
	 * A shared order as JSON: amount 2, price 600, ext o1.
	 */
	static final String ORDER = "{\"productId\":\"p1\",\"amount\":2,\"price\":600,\"ext\":\"o1\"}";

	static MainActivity start() {
		// setup runs create, start and resume; idle then runs whatever they posted to the main
		// looper.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return activity;
	}

	/** Takes settings out of the manifest's meta-data before the game starts. */
	static void removeSettings(String... keys) {
		// Must run before start, because SDKParams reads the meta-data once, during CKSDK.init.
		Application app = RuntimeEnvironment.getApplication();
		Bundle metaData = shadowOf(app.getPackageManager())
				.getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
		for (String key : keys) {
			metaData.remove(key);
		}
	}

	static void idle() {
		// Runs the main looper's queued work, such as AsyncTask results and runOnUiThread posts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	static String toast() {
		// Only the latest toast; earlier toasts can't be read here.
		return ShadowToast.getTextOfLatestToast();
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}
}
