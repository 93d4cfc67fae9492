package org.cocos2dx.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the engine's native helpers: the OpenUDID, a device id made once and kept across
 * starts.
 */
public class PSNative {
	private static String sOpenUDID;

	public static void init(Activity activity) {
		SharedPreferences preferences = activity.getSharedPreferences("openudid", Context.MODE_PRIVATE);
		sOpenUDID = preferences.getString("openudid", null);
		if (sOpenUDID == null) {
			sOpenUDID = UUID.randomUUID().toString().replace("-", "");
			preferences.edit().putString("openudid", sOpenUDID).commit();
		}
	}

	public static String getOpenUDID() {
		return sOpenUDID;
	}
}
