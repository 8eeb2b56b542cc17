/* Stand-in for Google Play services (not served by any reachable registry); see README. */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Keeps every hit it is sent, in memory, and logs it. */
public class Tracker {
    private final String trackingId;
    private final List<Map<String, String>> hits = new ArrayList<>();

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void enableAutoActivityTracking(boolean enabled) {
    }

    public void enableExceptionReporting(boolean enabled) {
    }

    public void send(Map<String, String> hit) {
        Log.d("Tracker", trackingId + " " + hit);
        hits.add(hit);
    }

    public List<Map<String, String>> getHits() {
        return hits;
    }
}
