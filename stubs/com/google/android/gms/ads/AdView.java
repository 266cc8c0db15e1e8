/*
 * Stand-in for Google Mobile Ads' banner view: an empty view that the layouts inflate. There is no
 * ad network, so a request is written to the log and no ad is ever shown.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        Log.i("AdView", "banner requested; no ad network, nothing loads");
    }
}
