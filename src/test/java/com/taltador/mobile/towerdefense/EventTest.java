/*
 * Robolectric tests that each CkEventTool call adds one ck_event row. The row's JSON carries the
 * shared base fields (session id, app and channel ids, network type, device id) plus the event's
 * own type code and fields.
 */
package com.taltador.mobile.towerdefense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.ck.sdk.CKApplication;
import com.ck.sdk.database.CkEventDaoDbImpl;
import com.ck.sdk.database.CkEventTool;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;

public class EventTest extends GameHost {

	/** The event data of the row added last. */
	private static JSONObject lastEvent(MainActivity activity) throws Exception {
		// The highest _id is the newest row, because ids rise with each insert.
		Cursor cursor = CkEventDaoDbImpl.getInstance(activity).getReadableDatabase()
				.rawQuery("SELECT event_data FROM ck_event ORDER BY _id DESC LIMIT 1", null);
		try {
			assertTrue(cursor.moveToFirst());
			return new JSONObject(cursor.getString(0));
		} finally {
			cursor.close();
		}
	}

	@Test
	public void eachEventAddsARowWithTheBaseFieldsAndItsOwn() throws Exception {
		MainActivity activity = start();
		// An empty alias leaves level_alias out of the event.
		CkEventTool.setStatrLevel(1, "L1", "");
		JSONObject level = lastEvent(activity);
		// Type codes seen here: 5 level start, 10 custom, 1 init, 3 pay start.
		assertEquals(5, level.getInt("type"));
		assertEquals("L1", level.getString("level_name"));
		assertFalse(level.has("level_alias"));
		assertEquals(CKApplication.sessionId, level.getString("sid"));
		assertEquals(1026, level.getInt("ckappid"));
		assertEquals(3001, level.getInt("channelid"));
		assertEquals("300008812345", level.getString("mm_app_id"));
		// The test environment's active network is not Wi-Fi, so DeviceUtil reports MOBILE.
		assertEquals("MOBILE", level.getString("net_type"));
		assertTrue(level.has("sid_index") && level.has("occur_time") && level.has("imei"));

		CkEventTool.setOnCustomEvent("e1", Collections.singletonMap("k", "v"));
		JSONObject custom = lastEvent(activity);
		assertEquals(10, custom.getInt("type"));
		// Each map entry is stored under its key prefixed with "custom_".
		assertEquals("v", custom.getString("custom_k"));

		CkEventTool.setInit();
		JSONObject init = lastEvent(activity);
		assertEquals(1, init.getInt("type"));
		assertEquals("1.0", init.getString("version_name"));
		assertTrue(init.has("phone_model") && init.has("os_version") && init.has("lang"));

		CkEventTool.setPayStart("sms", 7, 1);
		JSONObject pay = lastEvent(activity);
		assertEquals(3, pay.getInt("type"));
		assertEquals("sms", pay.getString("pay_sdk"));
		assertEquals(7, pay.getLong("pay_code"));
		assertEquals(1, pay.getInt("pay_number"));
	}

	@Test
	public void aliasIsKeptOnlyWhenGivenAndANullMapRecordsTheIdAlone() throws Exception {
		MainActivity activity = start();
		CkEventTool.setFinishLevel(2, "L2", "boss");
		assertEquals("boss", lastEvent(activity).getString("level_alias"));

		// A null map still records the event, with eventId and the base fields only.
		CkEventTool.setOnCustomEvent("e2", null);
		JSONObject custom = lastEvent(activity);
		assertEquals("e2", custom.getString("eventId"));
		assertEquals(10, custom.getInt("type"));
	}
}
