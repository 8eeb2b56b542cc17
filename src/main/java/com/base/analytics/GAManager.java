/*
 * Lazily builds one GoogleAnalytics instance and one Tracker, both held in static fields, and
 * sends event and timing hits through that tracker. The first getGoogleAnalytics call stores the
 * Application, which sendGAEvent and sendGATiming later pass to getTracker. For that reason,
 * getGoogleAnalytics or getTracker must run before any hit is sent.
 */
package com.base.analytics;

import android.app.Application;
import android.text.TextUtils;

import com.base.R;
import com.base.utils.MyLog;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class GAManager {
	private static GoogleAnalytics mGoogleAnalytics;
	private static Tracker tracker;
	private static Application mApplication;



	public static GoogleAnalytics getGoogleAnalytics(Application application) {
		if (mGoogleAnalytics == null) {
			mApplication = application;
			// Obtain the GoogleAnalytics instance.
			mGoogleAnalytics = GoogleAnalytics.getInstance(application);

			//Auto activity tracking.
			mGoogleAnalytics.enableAutoActivityReports(application);

		}
		return mGoogleAnalytics;
	}

	public static Tracker getTracker(Application application) {
		if (tracker == null) {
			// The tracking id comes from the gaTrackingId string resource. Automatic activity
			// tracking and uncaught-exception reporting are switched on once, when the tracker is
			// created.
			tracker = getGoogleAnalytics(application).newTracker(application.getString(R.string.gaTrackingId));
			tracker.enableAutoActivityTracking(true);
			tracker.enableExceptionReporting(true);
		}
		return tracker;
	}


	public static void sendGAEvent(String category, String action, String label) {
		MyLog.d("Event " + TextUtils.join(" ", new String[]{category, action, label}));
		getTracker(mApplication).send(new HitBuilders.EventBuilder(category, action)
				.setLabel(label)
				.build());
	}

	public static void sendGATiming(String category, String variable, long value) {
		MyLog.d("Event time " + TextUtils.join(" ", new String[]{category, variable, "Timing " + value}));
		getTracker(mApplication).send(new HitBuilders.TimingBuilder(category, variable, value)
				.build());
	}

}
