/* Stand-in for Google Play services (not served by any reachable registry); see README. */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/** Builds hits as parameter maps. */
public class HitBuilders {

    public static class EventBuilder {
        private final Map<String, String> hit = new HashMap<>();

        public EventBuilder(String category, String action) {
            hit.put("&t", "event");
            hit.put("&ec", category);
            hit.put("&ea", action);
        }

        public EventBuilder setLabel(String label) {
            hit.put("&el", label);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(hit);
        }
    }

    public static class TimingBuilder {
        private final Map<String, String> hit = new HashMap<>();

        public TimingBuilder(String category, String variable, long value) {
            hit.put("&t", "timing");
            hit.put("&utc", category);
            hit.put("&utv", variable);
            hit.put("&utt", Long.toString(value));
        }

        public Map<String, String> build() {
            return new HashMap<>(hit);
        }
    }
}
