package com.km.blurborder;

import android.app.Application;

import com.google.android.gms.analytics.Tracker;

/**
 * The application; holds the one analytics tracker that the screens share.
 */
public class ApplicationController extends Application {

	private Tracker mTracker;

	public synchronized Tracker getTracker() {
		if (mTracker == null) {
			mTracker = new Tracker();
		}
		return mTracker;
	}
}
