/*
 * Checks that CKInter's calls and the activity's lifecycle reach the channel's user, pay and ad
 * plugins, which log what they receive under ChannelPlugin.TAG. The tests also check the exit
 * dialog, init without a user plugin, and the egame setting read at start.
 */
package com.taltador.mobile.towerdefense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;

import com.ck.channel.ChannelPlugin;
import com.taltador.sdk.ck.CKInter;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SdkCoreTest extends GameHost {

	@Test
	public void withoutUserPluginInitComesFromCKUser() {
		// Without the user plugin nothing reports init from ChannelUser's constructor, so init
		// must come from CKUser, which shows the toast; the order still reaches ChannelPay.
		removeSettings("CK_PLUGIN_1");
		start();
		assertEquals("模拟功能实现,初始化成功", toast());
		assertEquals(0, CKInter.doPay(ORDER));
		assertTrue(logs(ChannelPlugin.TAG).contains("ChannelPay pay p1 600"));
	}

	@Test
	public void exitShowsTheGamesDialogAndCancelKeepsPlaying() {
		MainActivity activity = start();
		// ChannelUser.exit calls showExit, so the dialog is the game's own.
		CKInter.exitGame(0);
		AlertDialog dialog = dialog();
		assertEquals("退出游戏", shadowOf(dialog).getMessage());
		assertEquals("确定", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		activity.exit();
		// exit() builds a new dialog instead of reusing the one that was dismissed.
		assertTrue(dialog() != dialog && dialog().isShowing());
	}

	@Test
	public void moreGamesReachesTheUserPlugin() {
		start();
		CKInter.moreGames(0);
		assertTrue(logs(ChannelPlugin.TAG).contains("ChannelUser moreGame"));
	}

	@Test
	public void levelAndStoreReportsReachTheUserPluginAndLoadAds() {
		start();
		CKInter.CKUser_toLevel(3, "s3");
		CKInter.CKUser_exitLevel(3, "s3", true);
		CKInter.CKUser_toStore();
		CKInter.CKUser_exitStore();
		List<String> logs = logs(ChannelPlugin.TAG);
		assertTrue(logs.containsAll(Arrays.asList("ChannelUser toLevel 3 s3", "ChannelUser exitLevel 3 s3 true",
				"ChannelUser toStore", "ChannelUser exitStore")));
		// Of the four reports, exactly two load the ad of type 2.
		assertEquals(2, Collections.frequency(logs, "ChannelAd loadAd 2"));
	}

	@Test
	public void egamePlatformIsTheShippedSetting() {
		start();
		assertTrue(CKInter.isEgamePlatform());
		removeSettings("CK_EGAME");
		// Settings are read again on each start, so this second start sees CK_EGAME removed.
		start();
		assertFalse(CKInter.isEgamePlatform());
	}

	@Test
	public void lifecycleReachesThePlugins() {
		// setup() already runs create, start, resume and visible; the chain below adds restart, a
		// new intent and the final teardown.
		ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
		game.pause().stop().restart().start().resume().newIntent(new Intent("again"));
		game.get().onActivityResult(7, 1, null);
		game.get().onConfigurationChanged(new Configuration());
		game.pause().stop().destroy();
		List<String> logs = logs(ChannelPlugin.TAG);
		for (String plugin : new String[] {"ChannelUser", "ChannelPay", "ChannelAd"}) {
			for (String event : new String[] {"onStart", "onResume", "onPause", "onStop", "onRestart", "onNewIntent again",
					"onActivityResult 7 1", "onConfigurationChanged 0", "onDestroy"}) {
				assertTrue(plugin + " " + event, logs.contains(plugin + " " + event));
			}
		}
	}
}
