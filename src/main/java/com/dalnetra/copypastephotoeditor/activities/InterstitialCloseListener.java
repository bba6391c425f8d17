/*
 * Google ad listener that asks MainFragment to show its interstitial as soon as loading finishes;
 * showGoogleInterstitial still checks isLoaded.
 */
package com.dalnetra.copypastephotoeditor.activities;

import com.google.android.gms.ads.AdListener;

class InterstitialCloseListener extends AdListener {

    private final MainFragment mainFragment;

    InterstitialCloseListener(MainFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    @Override
    public void onAdLoaded() {

        mainFragment.showGoogleInterstitial();
    }
}
