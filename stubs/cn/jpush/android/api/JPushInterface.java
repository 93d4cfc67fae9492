/*
 * Keeps push state in static fields and preferences; unlike the JPush client, it makes the
 * registration id locally during init and answers alias and tag requests at once on the caller's
 * thread.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for JPush's client, a push service: it gives out a registration id on init and keeps
 * it, and remembers the alias and tags it accepts. A tag must be 1 to 40 characters; otherwise the
 * answer is 6005 and nothing changes.
 */
public class JPushInterface {
	private static final String TAG = "JPush";
	private static boolean sDebug;
	private static boolean sStopped;
	private static String sAlias;
	private static Set<String> sTags = new HashSet<String>();

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
	}

	public static void setDebugMode(boolean debug) {
		sDebug = debug;
	}

	public static void init(Context context) {
		SharedPreferences preferences = getPreferences(context);
		if (!preferences.contains("registration_id")) {
			preferences.edit().putString("registration_id", UUID.randomUUID().toString().substring(0, 13)).commit();
		}
	}

	public static String getRegistrationID(Context context) {
		return getPreferences(context).getString("registration_id", "");
	}

	public static boolean isPushStopped(Context context) {
		return sStopped;
	}

	public static void resumePush(Context context) {
		sStopped = false;
	}

	public static void setAlias(Context context, String alias, TagAliasCallback callback) {
		setAliasAndTags(context, alias, null, callback);
	}

	public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
		int status = 0;
		if (tags != null) {
			for (String tag : tags) {
				if (tag.length() == 0 || tag.length() > 40) {
					status = 6005;
				}
			}
		}
		if (status == 0) {
			sAlias = alias;
			if (tags != null) {
				sTags = new HashSet<String>(tags);
			}
		}
		if (sDebug) {
			Log.d(TAG, "alias " + alias + " tags " + tags + " status " + status);
		}
		callback.gotResult(status, alias, tags);
	}

	public static String getAlias() {
		return sAlias;
	}

	public static Set<String> getTags() {
		return sTags;
	}
}
