/*
 * Robolectric tests of CKUser against the channel plugin named in the test manifest, a local CK
 * server and the fallbacks used without a user plugin. Each test starts MainActivity through
 * GameHost, which runs CKSDK.init. Any removeSettings call must come before start, because
 * SDKParams reads the meta-data only during init.
 */
package com.taltador.mobile.towerdefense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.ck.channel.ChannelPlugin;
import com.ck.sdk.CKSDK;
import com.ck.sdk.LoginResult;
import com.ck.sdk.bean.UserExtraData;
import com.ck.sdk.interfaces.SendUserDataCallBack;
import com.ck.sdk.plugin.CKUser;
import com.ck.sdk.utils.files.SPUtil;
import com.ck.server.CkServer;
import com.sun.net.httpserver.HttpServer;
import com.taltador.sdk.ck.SmsIAPListener;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AccountTest extends GameHost {

	@Test
	public void withoutUserPluginLoginComesFromTheDevice() {
		// Without CK_PLUGIN_1 CKUser has no user plugin, and with LoginToCp also removed,
		// isLoinToCp reads false.
		removeSettings("CK_PLUGIN_1", "LoginToCp");
		Application app = RuntimeEnvironment.getApplication();
		// The permission lets DeviceUtil.getIMEI read the device id instead of returning "".
		shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		MainActivity activity = start();
		final LoginResult[] login = new LoginResult[1];
		// The listener is set after start and before login, so the login result lands in this
		// array.
		CKSDK.getInstance().setSDKListener(new SmsIAPListener(activity) {
			@Override
			public void onLoginResult(LoginResult loginResult) {
				login[0] = loginResult;
			}
		});
		CKUser.getInstance().login();
		assertEquals("模拟功能实现,登陆成功", toast());
		assertEquals("860000000000001", login[0].uid);
		// The ids 3001 and 1026 come from the test manifest's CK_CHANNEL and CK_APPID.
		assertEquals("3001", login[0].channelId);
		assertEquals("1026", login[0].ckAppId);
		assertFalse(CKUser.getInstance().isLoinToCp());
	}

	@Test
	public void accountCallsReachTheUserPlugin() {
		MainActivity activity = start();
		CKUser user = CKUser.getInstance();
		user.login();
		user.login("x");
		user.logout();
		user.toSetting();
		UserExtraData data = new UserExtraData();
		data.dataType = 1;
		data.roleID = "r1";
		data.roleName = "Ann";
		data.roleLevel = "9";
		data.serverName = "s1";
		user.submitExtraData(data);
		// containsAll ignores the order of the log lines and any extra lines.
		assertTrue(logs(ChannelPlugin.TAG).containsAll(Arrays.asList("ChannelUser login", "ChannelUser login x",
				"ChannelUser logout", "ChannelUser toSetting", "ChannelUser submitExtraData 1 r1 Ann 9 s1")));
		assertTrue(user.isSupportLogout());
		assertTrue(user.isMusicEnabled());
		assertTrue(user.isLoinToCp());
		user.setGameType(2);
		// setGameType writes game_type into the "ck_sdk" preferences.
		assertEquals(2, activity.getSharedPreferences("ck_sdk", Context.MODE_PRIVATE).getInt("game_type", 0));
	}

	/** Records what CKUser reports: "ok", or the failure's message. */
	static class Reply implements SendUserDataCallBack {
		String result;

		@Override
		public void sendUserDataSuccess() {
			result = "ok";
		}

		@Override
		public void sendUserDataFail(String msg) {
			result = msg;
		}
	}

	/**
	 * Polls up to 500 times, 10 ms apart, for about 5 s in total. Each pass idles the main looper
	 * so the task's onPostExecute can run. Returns null if no reply arrives.
	 */
	private static String send(MainActivity activity, String userId) throws InterruptedException {
		Reply reply = new Reply();
		CKUser.getInstance().sendUserDataToCkServer(activity, userId, "Ann", reply);
		for (int i = 0; i < 500 && reply.result == null; i++) {
			idle();
			Thread.sleep(10);
		}
		return reply.result;
	}

	@Test
	public void userDataReachesTheCkServer() throws Exception {
		MainActivity activity = start();
		// Serves the same URL that HttpAsyncTask posts to.
		CkServer server = CkServer.start(CKSDK.getInstance().getSDKParams().getString("CK_SERVER_URL"));
		try {
			assertEquals("ok", send(activity, "u1"));
			// On success, the user id in the server's answer is cached as USER_ID.
			assertEquals("100001", SPUtil.getString(activity, "USER_ID", ""));
			// An empty id and a blank id get different failure messages.
			assertEquals("处理失败,传入的数据为空!", send(activity, ""));
			assertEquals("用户ID为空", send(activity, " "));
		} finally {
			server.stop();
		}
		// With the server stopped the request fails, HttpAsyncTask yields null, and CKUser reports
		// its network-failure message.
		assertEquals("网络异常", send(activity, "u1"));
	}

	@Test
	public void aReplyWithoutResultIsAFailure() throws Exception {
		MainActivity activity = start();
		URI uri = URI.create(CKSDK.getInstance().getSDKParams().getString("CK_SERVER_URL"));
		// A bare server on the same host, port and path answers every request with a resultCode
		// but no result.
		HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
		server.createContext(uri.getPath(), exchange -> {
			byte[] answer = "{\"resultCode\":0}".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		try {
			assertEquals("数据解析异常", send(activity, "u1"));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void withoutUserPluginTheTestDialogAnswers() {
		// Without a user plugin, sending shows a test dialog instead of contacting the server.
		removeSettings("CK_PLUGIN_1");
		MainActivity activity = start();
		Reply reply = new Reply();
		CKUser.getInstance().sendUserDataToCkServer(activity, "u1", "Ann", reply);
		// The negative button reports success.
		dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("ok", reply.result);
		// The same Reply is reused, and its result is overwritten.
		CKUser.getInstance().sendUserDataToCkServer(activity, "u1", "Ann", reply);
		// The positive button reports the simulated failure.
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("模拟发送失败", reply.result);
	}
}
