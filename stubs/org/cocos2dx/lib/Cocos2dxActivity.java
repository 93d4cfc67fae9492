package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the cocos2d-x engine's activity (Java side). The renderer and Lua are not rebuilt:
 * the game's thread is the main looper here.
 */
public abstract class Cocos2dxActivity extends Activity {
	private final Handler mGLHandler = new Handler(Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Cocos2dxHelper.init(this);
	}

	public void runOnGLThread(Runnable runnable) {
		mGLHandler.post(runnable);
	}

	/** The game's Lua hands its push tags to the activity through this. */
	public abstract void setJPushTags(String[] tags);
}
