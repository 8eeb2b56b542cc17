/* Stand-in for Google Play services (not served by any reachable registry); see README. */
package com.google.android.gms.analytics;

import android.app.Application;
import android.content.Context;

/** Hands out trackers that keep their hits in memory. */
public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * Empty; the real one sends reports.
     */
    public void enableAutoActivityReports(Application application) {
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
