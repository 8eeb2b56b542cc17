/* Stand-in for Google Play services (not served by any reachable registry); see README. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/** A View that shows no ad but measures as a banner: the width it is given, 50 dp high. */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(50 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /**
     * Logs only; a real AdView loads ads.
     */
    public void loadAd(AdRequest adRequest) {
        Log.d("AdView", "loadAd");
    }
}
