package com.dataeye;

import android.content.Context;

/**
 * Stand-in for DataEye's analytics agent: it keeps its settings and whether the game is in front.
 */
public class DCAgent {
	private static int sUploadInterval;
	private static int sReportMode;
	private static boolean sResumed;

	public static void setUploadInterval(int seconds) {
		sUploadInterval = seconds;
	}

	public static void setReportMode(int mode) {
		sReportMode = mode;
	}

	public static void onResume(Context context) {
		sResumed = true;
	}

	public static void onPause(Context context) {
		sResumed = false;
	}
}
