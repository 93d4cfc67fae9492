package com.ck.sdk.utils;

import java.util.Calendar;

public class TimeUtils {
	/**
	 * @return today's 00:00 in ms
	 */
	public static long getZeroTime() {
		Calendar calendar = Calendar.getInstance();
		// Clearing the four fields below the day keeps the default-zone date, so 14:35:10.250
		// becomes 00:00:00.000 of the same day.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}
}
