/*
 * Checks what MainActivity's start does: it registers with the push service, keeps the screen on
 * and gets the SDK ready for orders. It also checks that push tags the service refuses are kept
 * and sent again on the next start.
 */
package com.taltador.mobile.towerdefense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.ck.channel.ChannelPlugin;
import com.taltador.sdk.ck.CKInter;

import java.util.Arrays;
import java.util.HashSet;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.utils.PSNative;
import org.junit.Test;

public class StartTest extends GameHost {

	@Test
	public void startRegistersPushKeepsScreenOnAndInitsTheSdk() {
		MainActivity activity = start();
		String registrationId = JPushInterface.getRegistrationID(activity);
		assertFalse(registrationId.isEmpty());
		// The registration id is also stored in the engine's key-value store, where Lua can read
		// it.
		assertEquals(registrationId, Cocos2dxHelper.getStringForKey("JPushRegistrationID", ""));
		// The push alias is the device's OpenUDID.
		assertEquals(PSNative.getOpenUDID(), JPushInterface.getAlias());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		// the SDK reported init to SmsIAPListener, so an order is handed on to the pay plugin
		assertEquals(0, CKInter.doPay(ORDER));
		assertTrue(logs(ChannelPlugin.TAG).contains("ChannelPay pay p1 600"));
	}

	@Test
	public void pushTagsClearOnceConfirmedAndRetryOnTheNextStart() {
		MainActivity activity = start();
		activity.setJPushTags(new String[] {"a", "b"});
		// The tags were accepted, so the saved copy is cleared to "" and has nothing left to
		// retry.
		assertEquals("", Cocos2dxHelper.getStringForKey(MainActivity.JPUSH_TAGS_NAME, null));
		assertEquals(new HashSet<String>(Arrays.asList("a", "b")), JPushInterface.getTags());

		activity.setJPushTags(new String[] {"c", ""});
		// The empty tag is refused with 6005, so the push tags stay a and b, and the request is
		// saved as "c;".
		assertEquals("c;", Cocos2dxHelper.getStringForKey(MainActivity.JPUSH_TAGS_NAME, null));

		start();
		// The next start sends the saved "c;" again as the single tag c; it is accepted, so the
		// saved copy is cleared.
		assertEquals("", Cocos2dxHelper.getStringForKey(MainActivity.JPUSH_TAGS_NAME, null));
		assertEquals(new HashSet<String>(Arrays.asList("c")), JPushInterface.getTags());
	}
}
