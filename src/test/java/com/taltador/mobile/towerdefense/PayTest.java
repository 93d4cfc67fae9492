/*
 * Runs orders through CKInter.doPay against the ChannelPay stub and reads the outcome back from
 * log lines, which stand for what the game's Lua and the billing plugin would receive. The stub's
 * answer is posted to the main looper, so each test calls idle() before it reads the Lua result.
 * The tests cover refused and paid answers, the test dialog, order checks and one order at a time,
 * the cached update version, init failure, and how the pay list follows cached config and today's
 * spend.
 */
package com.taltador.mobile.towerdefense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.ck.channel.ChannelPay;
import com.ck.channel.ChannelPlugin;
import com.ck.sdk.CKSDK;
import com.ck.sdk.bean.PayInfo;
import com.ck.sdk.plugin.CKPay;
import com.ck.sdk.utils.TimeUtils;
import com.ck.sdk.utils.files.SPUtil;
import com.taltador.sdk.ck.CKInter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.Test;

public class PayTest extends GameHost {

	/** The last pay result that reached Lua. */
	private static JSONObject payResult() throws Exception {
		// Reads only the newest Lua line, so a stale earlier result would pass unnoticed; with no
		// Lua lines at all, get throws.
		List<String> lua = logs(Cocos2dxLuaJavaBridge.TAG);
		String last = lua.get(lua.size() - 1);
		assertTrue(last, last.startsWith("pay_on_pay_result "));
		return new JSONObject(last.substring("pay_on_pay_result ".length()));
	}

	private static int payCalls() {
		// Counts exact log lines, so it counts how often ORDER (product p1, price 600) reached the
		// pay plugin; other orders are not counted.
		return Collections.frequency(logs(ChannelPlugin.TAG), "ChannelPay pay p1 600");
	}

	@Test
	public void payReachesLuaRefusedAsShippedAndPaidWhenTheServiceSaysSo() throws Exception {
		start();
		assertEquals(0, CKInter.doPay(ORDER));
		// Runs the answer ChannelPay posted; while unpaid it comes through onResult(11, ...) and
		// carries the message checked below.
		idle();
		assertEquals("支付失败", toast());
		JSONObject refused = payResult();
		assertFalse(refused.getBoolean("isSuccess"));
		assertEquals("pay failed. error:未付款", refused.getString("msg"));

		ChannelPay.setPaid(true);
		try {
			assertEquals(0, CKInter.doPay(ORDER));
			idle();
		} finally {
			// sPaid is static, so it is reset here even if an assertion fails, and later tests get
			// the unpaid answer again.
			ChannelPay.setPaid(false);
		}
		assertEquals("支付成功", toast());
		JSONObject paid = payResult();
		assertTrue(paid.getBoolean("isSuccess"));
		assertEquals("o1", paid.getString("ext"));
		assertEquals("p1", paid.getString("productId"));
		// payType 1 is the setPaySdkType(1) the stub puts on its PayResult.
		assertEquals(1, paid.getInt("payType"));
	}

	@Test
	public void withoutPayPluginTheTestDialogAnswers() throws Exception {
		// With CK_PLUGIN_2 gone the order opens a dialog instead of reaching ChannelPay; its
		// negative button answers paid, its positive button refused.
		removeSettings("CK_PLUGIN_2");
		start();
		CKInter.doPay(ORDER);
		dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(payResult().getBoolean("isSuccess"));
		assertEquals("o1", payResult().getString("ext"));

		CKInter.doPay(ORDER);
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(payResult().getBoolean("isSuccess"));
	}

	@Test
	public void badOrdersAndASecondOrderWhileOneWaitsAreRefused() {
		start();
		for (String bad : new String[] {"not json", "{\"amount\":1,\"price\":1}",
				"{\"productId\":\"p1\",\"amount\":0,\"price\":1}", "{\"productId\":\"p1\",\"amount\":1,\"price\":0}"}) {
			// Covers bad JSON, no productId, amount 0 and price 0; each is refused at once with -1
			// and shows nothing.
			assertEquals(bad, -1, CKInter.doPay(bad));
		}
		idle();
		assertNull(toast());
		assertNull(dialog());
		assertEquals(0, payCalls());

		CKInter.doPay(ORDER);
		// No idle() comes between the two calls, so the first order is still waiting; the second
		// is refused with a toast and never reaches the plugin.
		CKInter.doPay(ORDER);
		assertEquals("上一笔订单尚未完成, 请稍候再试", toast());
		assertEquals(1, payCalls());
	}

	@Test
	public void aNewerVersionCachedKeepsThePluginFromBeingCalled() {
		MainActivity activity = start();
		SPUtil.setString(activity, "updateApkData", "{\"versionCode\":1}");
		CKInter.doPay(ORDER);
		idle();
		assertEquals(1, payCalls());

		// A cached versionCode of 1 let the order through, but 2 stops it, so the count stays at
		// 1.
		SPUtil.setString(activity, "updateApkData", "{\"versionCode\":2}");
		CKInter.doPay(ORDER);
		idle();
		assertEquals(1, payCalls());
	}

	@Test
	public void initFailureSendsTheCachedExtAndRefusesOrdersUntilInitComesAgain() throws Exception {
		start();
		CKInter.doPay(ORDER);
		// The init failure arrives while order o1 waits, so Lua gets the failure with that order's
		// ext; the later order is refused, and only the first call stays counted.
		CKSDK.getInstance().onResult(2, "init failed");
		idle();
		assertTrue(logs(Cocos2dxLuaJavaBridge.TAG).contains(
				"pay_on_pay_result {\"isSuccess\":false,\"msg\":\"init failed\",\"ext\":\"o1\"}"));

		CKInter.doPay(ORDER);
		idle();
		assertEquals(1, payCalls());
	}

	private static List<Integer> payListIds() {
		List<Integer> ids = new ArrayList<Integer>();
		for (PayInfo info : CKPay.getInstance().getPayList()) {
			ids.add(info.getId());
		}
		return ids;
	}

	@Test
	public void payListFollowsTheCachedConfigAndTodaysSpend() {
		MainActivity activity = start();
		List<Integer> all = Arrays.asList(1, 2, 3);
		List<Integer> withoutPhoneBill = Arrays.asList(2, 3);
		assertEquals(all, payListIds());

		// A config with money 0 drops id 1, the phone-bill channel.
		SPUtil.setString(activity, "jsonSdkResult", "{\"money\":0}");
		assertEquals(withoutPhoneBill, payListIds());

		SPUtil.setString(activity, "jsonSdkResult", "{\"money\":3000,\"totalMoney\":1000}");
		// Today's spend is stored as "amount_midnight"; 999 is under the totalMoney of 1000, so
		// all ids stay, while 1000 reaches the limit.
		SPUtil.setString(activity, "totalMoney", "999_" + TimeUtils.getZeroTime());
		assertEquals(all, payListIds());
		SPUtil.setString(activity, "totalMoney", "1000_" + TimeUtils.getZeroTime());
		assertEquals(withoutPhoneBill, payListIds());
		// A spend of 5000 stamped with yesterday's midnight does not count today, so id 1 comes
		// back.
		SPUtil.setString(activity, "totalMoney", "5000_" + (TimeUtils.getZeroTime() - 24 * 3600 * 1000));
		assertEquals(all, payListIds());

		assertEquals(1600, CKPay.getInstance().getMobileMaxPrice());
	}
}
