package com.ck.sdk.utils;

import android.content.Context;

import java.io.IOException;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;

public class CommonUtil {
	/**
	 * @return the JSON array in the named assets file, or null where it can't be read
	 */
	public static JSONArray getDefaultMetaInfoOrAssetsJsonArray(Context context, String fileName) {
		try {
			// The delimiter \\A matches only the start of input, so next() returns the whole file
			// as one token.
			return new JSONArray(new Scanner(context.getAssets().open(fileName), "UTF-8").useDelimiter("\\A").next());
		} catch (IOException e) {
			return null;
		} catch (JSONException e) {
			return null;
		}
	}
}
