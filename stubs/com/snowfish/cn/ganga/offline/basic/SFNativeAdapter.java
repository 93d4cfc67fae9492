package com.snowfish.cn.ganga.offline.basic;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for Snowfish's native adapter: it hands its own start-up to the game through the
 * callback and logs when it ran.
 */
public class SFNativeAdapter {
	public static void init(final Activity activity, SFActionCallback callback) {
		callback.callback(new Runnable() {
			@Override
			public void run() {
				Log.i("Snowfish", "adapter ready for " + activity.getPackageName());
			}
		});
	}
}
