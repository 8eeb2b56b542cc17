/* Stand-in for Google Play services (not served by any reachable registry); see README. */
package com.google.android.gms.common;

public final class GooglePlayServicesNotAvailableException extends Exception {
}
