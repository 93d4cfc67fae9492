/*
 * Info-level logging for any object; String.valueOf prints a null msg as "null" instead of
 * throwing.
 */
package com.ck.sdk.utils;

import android.util.Log;

public class LogUtil {
	public static void iT(String tag, Object msg) {
		Log.i(tag, String.valueOf(msg));
	}
}
