/*
 * Stand-in for the old analytics SDK's tracker, which no registry serves. It holds only the calls
 * that the app makes. There is no analytics server: dispatch hands each tracked page view on as a
 * log line.
 */
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GoogleAnalyticsTracker {
	private static final String TAG = "GoogleAnalyticsTracker";
	private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();
	private final List<String> pageViews = new ArrayList<String>();
	private String accountId;

	public static GoogleAnalyticsTracker getInstance() {
		return INSTANCE;
	}

	public synchronized void startNewSession(String accountId, Context context) {
		this.accountId = accountId;
	}

	public synchronized void trackPageView(String page) {
		pageViews.add(page);
	}

	/**
	 * Only logs and clears stored page views; the real tracker sends them to the analytics server.
	 */
	public synchronized void dispatch() {
		for (String page : pageViews) {
			Log.i(TAG, accountId + " page view " + page);
		}
		pageViews.clear();
	}
}
