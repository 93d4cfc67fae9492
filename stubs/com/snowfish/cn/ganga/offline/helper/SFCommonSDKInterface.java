package com.snowfish.cn.ganga.offline.helper;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for Snowfish's SDK entry: it logs its init.
 */
public class SFCommonSDKInterface {
	public static void onInit(Activity activity) {
		Log.i("Snowfish", "init " + activity.getPackageName());
	}
}
