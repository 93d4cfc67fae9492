package com.ck.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import org.json.JSONObject;

public class UpdateAppUtil {
	/**
	 * @param data the cached update data, {"versionCode":n}
	 * @return true when it names a newer version than the one installed
	 */
	public static boolean analysData(JSONObject data, Context context) {
		try {
			int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			// A missing or non-numeric versionCode reads as 0, so no update is reported for an
			// installed versionCode of 0 or more.
			return data.optInt("versionCode") > installed;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
