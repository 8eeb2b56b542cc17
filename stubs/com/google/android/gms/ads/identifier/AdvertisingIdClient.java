/* Stand-in for Google Play services (not served by any reachable registry); see README. */
package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

/** There are no Play services here, so no advertising id can be had. */
public class AdvertisingIdClient {
    public static Info getAdvertisingIdInfo(Context context)
            throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        // Always throws; Play services would return Info.
        throw new GooglePlayServicesNotAvailableException();
    }

    /** Never made here: no id can be had. */
    public static final class Info {
        public String getId() {
            return null;
        }
    }
}
