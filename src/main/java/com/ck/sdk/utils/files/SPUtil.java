/*
 * Every call reopens the same private file, "ck_sdk"; AccountTest reads USER_ID and game_type back
 * from it.
 */
package com.ck.sdk.utils.files;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's cached values, in its own SharedPreferences.
 */
public class SPUtil {
	private static SharedPreferences getSP(Context context) {
		return context.getSharedPreferences("ck_sdk", Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key, String defValue) {
		return getSP(context).getString(key, defValue);
	}

	public static void setString(Context context, String key, String value) {
		// commit writes synchronously before returning, so a read right afterwards sees the new
		// value.
		getSP(context).edit().putString(key, value).commit();
	}

	public static void setInt(Context context, String key, int value) {
		getSP(context).edit().putInt(key, value).commit();
	}
}
