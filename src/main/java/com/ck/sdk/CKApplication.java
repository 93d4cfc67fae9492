package com.ck.sdk;

import android.app.Application;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Starts a new event session each time the app starts; CkEventTool numbers the session's events
 * with sid_index.
 */
public class CKApplication extends Application {
	public static String sessionId;
	public static AtomicInteger sid_index = new AtomicInteger();

	@Override
	public void onCreate() {
		super.onCreate();
		// Set once per process start; sid_index is not reset here, so it keeps counting from its
		// last value.
		sessionId = UUID.randomUUID().toString();
	}
}
