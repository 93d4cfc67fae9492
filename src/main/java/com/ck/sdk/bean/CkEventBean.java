package com.ck.sdk.bean;

/**
 * One row of the local event store.
 */
public class CkEventBean {
	public String sid;
	/**
	 * The event's place within session sid, taken from CKApplication.sid_index.
	 */
	public int sid_index;
	public long occur_time;
	public String event_data;
}
