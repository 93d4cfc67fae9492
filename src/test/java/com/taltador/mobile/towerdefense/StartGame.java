package com.taltador.mobile.towerdefense;

import cn.jpush.android.api.JPushInterface;

import com.ck.channel.ChannelPlugin;
import com.ck.sdk.SDKParams;
import com.ck.server.CkServer;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, not a test: does the Android host's part for the game (with the CK server stand-in on
 * the address the settings name), takes MainActivity through its lifecycle and prints what the
 * player sees and what reached Lua, the push service and the channel's plugins.
 * Run it with: mvn -q test -Dtest=StartGame
 */
public class StartGame extends GameHost {

	@Test
	public void run() throws Exception {
		// The finally stops the server even when the activity fails, which frees the port for the
		// next run.
		CkServer server = CkServer.start(new SDKParams(RuntimeEnvironment.getApplication()).getString("CK_SERVER_URL"));
		try {
			ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class);
			game.create().start().resume().visible();
			// Runs work posted to the main looper during start-up, such as plugin answers and
			// runOnGLThread tasks.
			idle();
			MainActivity activity = game.get();
			System.out.println("started: " + activity.getTitle());
			System.out.println("push: registration id " + JPushInterface.getRegistrationID(activity) + ", alias "
					+ JPushInterface.getAlias() + ", tags " + JPushInterface.getTags());
			game.pause().stop().destroy();
			idle();
		} finally {
			server.stop();
		}
		// Read after stop, from what Robolectric recorded over the whole run.
		System.out.println("toasts shown: " + ShadowToast.shownToastCount() + ", the last: " + ShadowToast.getTextOfLatestToast());
		System.out.println("dialogs shown: " + ShadowDialog.getShownDialogs().size());
		for (String call : logs(Cocos2dxLuaJavaBridge.TAG)) {
			System.out.println("Lua: " + call);
		}
		for (String call : logs(ChannelPlugin.TAG)) {
			System.out.println("channel: " + call);
		}
	}
}
