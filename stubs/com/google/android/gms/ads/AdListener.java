/*
 * Stand-in for Google Mobile Ads: the callback for an ad that has loaded. With no ad network
 * nothing ever loads, so it is never called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
