/* Stand-in for Google Play services (not served by any reachable registry); see README. */
package com.google.android.gms.ads;

/** Ad events; the stand-in never loads an ad, so none is called. */
public abstract class AdListener {
}
