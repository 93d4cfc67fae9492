package org.cocos2dx.utils;

import android.app.Activity;

/**
 * Stand-in for the engine's network helpers, which only Lua queries; Lua is not rebuilt.
 */
public class PSNetwork {
	private static Activity sActivity;

	public static void init(Activity activity) {
		sActivity = activity;
	}
}
