// Stand-in for Google Mobile Ads' AdListener (com.google.android.gms.ads.AdListener), which can't be
// had here. Written from this app's callers only; no ad ever loads, so nothing calls it.
package com.google.android.gms.ads;

/**
 * Load events of an ad; subclasses override what they need.
 */
public class AdListener {

    /**
     * The ad has loaded.
     */
    public void onAdLoaded() {
    }
}
