/*
 * SQLite helper that creates ck_event on first open and appends one row per call to addCkEvent.
 * There are no reads here; callers query getReadableDatabase themselves.
 */
package com.ck.sdk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ck.sdk.bean.CkEventBean;

/**
 * The local event store: one table, ck_event.
 */
public class CkEventDaoDbImpl extends SQLiteOpenHelper {
	private static final String TABLE = "ck_event";
	/**
	 * One helper per process, so every caller shares the same database connection.
	 */
	private static CkEventDaoDbImpl instance;

	private CkEventDaoDbImpl(Context context) {
		super(context, "ck_event.db", null, 1);
	}

	public static synchronized CkEventDaoDbImpl getInstance(Context context) {
		if (instance == null) {
			// The application context is used so the helper never holds on to an activity.
			instance = new CkEventDaoDbImpl(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, sid TEXT,"
				+ " sid_index INTEGER, occur_time INTEGER, event_data TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// version 1 is the only one so far
	}

	/**
	 * The AUTOINCREMENT _id rises with each insert, so ordering by _id gives insertion order;
	 * EventTest relies on this to find the newest row.
	 */
	public void addCkEvent(CkEventBean eventBean) {
		ContentValues values = new ContentValues();
		values.put("sid", eventBean.sid);
		values.put("sid_index", eventBean.sid_index);
		values.put("occur_time", eventBean.occur_time);
		values.put("event_data", eventBean.event_data);
		getWritableDatabase().insert(TABLE, null, values);
	}
}
