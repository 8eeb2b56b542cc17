package com.admob;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobUtils {
    private static final String TAG = AdmobUtils.class.getSimpleName();

    /**
     * Determines whether you have to enable admob or not.
     *
     * @param context {@link Context}.
     * @return <code>true</code> if admob should be enabled, <code>false</code> otherwise.
     */
    public static boolean isAdmobEnabled(Context context) {
        // Either non-empty unit id enables admob, so both banner and interstitial setup proceed
        // even when only one of the two ids is set.
        return !context.getString(R.string.ad_unit_id_banner).isEmpty() || !context.getString(R.string.ad_unit_id_interstitial).isEmpty();
    }

    /**
     * Setup the adview if it is not null and admob is enabled.
     *
     * @param context {@link Context}.
     * @param adview  {@link AdView} to be initialized.
     */
    public static void setupAdview(Context context, AdView adview) {
        // With a null view or admob disabled, the view is left untouched, including its current
        // visibility.
        if (adview != null && isAdmobEnabled(context)) {
            adview.setVisibility(View.VISIBLE);
            adview.loadAd(getAdRequest(context));
        }
    }

    /**
     * Setup the Interstitial Ad.
     *
     * @param context {@link Context}.
     * @return the {@link InterstitialAd} initialized.
     */
    public static InterstitialAd setupInterstitialAd(Context context) {
        return setupInterstitialAd(context, null);
    }

    /**
     * Setup the Interstitial Ad.
     *
     * @param context    {@link Context}.
     * @param adListener optional {@link AdListener} attached to the ad.
     * @return the {@link InterstitialAd} initialized, or <code>null</code> if admob is disabled.
     */
    public static InterstitialAd setupInterstitialAd(Context context, AdListener adListener) {
        // Stays null when admob is disabled, so callers must null-check the result before showing
        // it.
        InterstitialAd interstitialAd = null;
        if (isAdmobEnabled(context)) {
            // Prepare an interstitial Ad
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(context.getString(R.string.ad_unit_id_interstitial));
            // A null listener leaves the ad's existing listener in place.
            if(adListener != null) {
                interstitialAd.setAdListener(adListener);
            }
            // Load an ad into the interstitial.
            interstitialAd.loadAd(getAdRequest(context));
        }
        return interstitialAd;
    }

    /**
     * Prepare the AdRequest with the emulator and the test devices ids (if created).
     *
     * @param context {@link Context}.
     * @return the built {@link AdRequest}.
     */
    public static AdRequest getAdRequest(Context context) {
        // The emulator is always registered as a test device, even when the test id array is
        // empty.
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR);

        // Every id in the array is added as a test device. The TypedArray must be recycled after
        // reading, which is why the loop completes before building.
        TypedArray test_devices_ids = context.getResources().obtainTypedArray(R.array.test_devices_ids);
        for (int i = 0; i < test_devices_ids.length(); i++) {
            String test_devices_id = test_devices_ids.getString(i);
            adRequestBuilder.addTestDevice(test_devices_id);
        }
        test_devices_ids.recycle();

        return adRequestBuilder.build();
    }
}
