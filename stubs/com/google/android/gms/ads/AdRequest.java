/* Stand-in for Google Play services (not served by any reachable registry); see README. */
package com.google.android.gms.ads;

import java.util.LinkedHashSet;
import java.util.Set;

/** An ad request: here only the test device ids it was built with. */
public class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "EMULATOR";
    private final Set<String> testDevices;

    private AdRequest(Set<String> testDevices) {
        this.testDevices = testDevices;
    }

    public Set<String> getTestDevices() {
        return testDevices;
    }

    public static final class Builder {
        private final Set<String> testDevices = new LinkedHashSet<>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(testDevices);
        }
    }
}
