// Stand-in for Google Mobile Ads' InterstitialAd (com.google.android.gms.ads.InterstitialAd), which
// can't be had here. Written from this app's callers only; it never loads or shows an ad.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad that never loads, so it is never shown and its listener is never called.
 */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Loads the ad; there is none to load.
     */
    public void loadAd(AdRequest adRequest) {
    }

    /**
     * Nothing loads, so the listener is never called.
     */
    public void setAdListener(AdListener adListener) {
    }

    /**
     * Whether the ad has loaded: never.
     */
    public boolean isLoaded() {
        // Always false in this stub, unlike the real ad once it has loaded.
        return false;
    }

    /**
     * Shows the ad; there is none to show.
     */
    public void show() {
    }
}
