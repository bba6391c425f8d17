// Stand-in for the Facebook Audience Network SDK's AdListener (com.facebook.ads.AdListener), which
// can't be had here. Written from this app's callers only; no ad is ever delivered, so nothing here
// calls these methods.
package com.facebook.ads;

/**
 * Load events of an ad.
 */
public interface AdListener {

    /**
     * The ad has loaded.
     */
    void onAdLoaded(Ad ad);

    /**
     * The ad could not be loaded.
     */
    void onError(Ad ad, AdError adError);

    /**
     * The ad was clicked.
     */
    void onAdClicked(Ad ad);
}
