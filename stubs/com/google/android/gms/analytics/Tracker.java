/* Stand-in for Google Play services (not served by any reachable registry); see README. */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

/** Logs every hit it is sent. */
public class Tracker {
    private final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void enableAutoActivityTracking(boolean enabled) {
    }

    /**
     * Empty; the real one reports crashes.
     */
    public void enableExceptionReporting(boolean enabled) {
    }

    public void send(Map<String, String> hit) {
        Log.d("Tracker", trackingId + " " + hit);
    }
}
