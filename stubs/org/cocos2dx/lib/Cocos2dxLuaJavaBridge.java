package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the cocos2d-x Lua bridge: Lua is not rebuilt, so each call that would reach a Lua
 * global function is logged under the tag "Lua" as "name value".
 */
public class Cocos2dxLuaJavaBridge {
	public static final String TAG = "Lua";

	public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		Log.i(TAG, luaFunctionName + " " + value);
		return 0;
	}
}
