package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the cocos2d-x engine's helper: its persistent key-value store, kept in
 * SharedPreferences.
 */
public class Cocos2dxHelper {
	private static SharedPreferences sPreferences;

	static void init(Activity activity) {
		sPreferences = activity.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
	}

	public static String getStringForKey(String key, String defaultValue) {
		return sPreferences.getString(key, defaultValue);
	}

	public static void setStringForKey(String key, String value) {
		sPreferences.edit().putString(key, value).commit();
	}
}
