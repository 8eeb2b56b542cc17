/* Stand-in for Google Play services (not served by any reachable registry); see README. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/** Logs its unit id; loads and shows no ad, so it never calls its listener. */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        Log.d("InterstitialAd", "unit id " + adUnitId);
    }

    public void setAdListener(AdListener adListener) {
    }

    /**
     * Empty; real InterstitialAd loads ads.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
