// Stand-in for the Facebook Audience Network SDK's InterstitialAd (com.facebook.ads.InterstitialAd),
// which can't be had here. Written from this app's callers only; it never loads or shows an ad.
package com.facebook.ads;

import android.content.Context;

/**
 * A full-screen ad that never loads, so it is never shown and its listener is never called.
 */
public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    /**
     * Nothing loads, so the listener is never called.
     */
    public void setAdListener(InterstitialAdListener listener) {
    }

    /**
     * Loads the ad; there is no ad to load.
     */
    public void loadAd() {
    }

    /**
     * Whether the ad has loaded: never.
     */
    public boolean isAdLoaded() {
        // Always false. The SDK returns true once an ad has loaded.
        return false;
    }

    /**
     * Shows the ad; there is none to show.
     */
    public void show() {
    }
}
