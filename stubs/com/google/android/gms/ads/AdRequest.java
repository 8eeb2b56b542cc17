/* Stand-in for Google Play services (not served by any reachable registry); see README. */
package com.google.android.gms.ads;

import android.util.Log;

/** An ad request; its builder logs each test device id it is given. */
public class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "EMULATOR";

    private AdRequest() {
    }

    public static final class Builder {
        /**
         * Logs only; the real builder keeps ids.
         */
        public Builder addTestDevice(String deviceId) {
            Log.d("AdRequest", "test device " + deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
