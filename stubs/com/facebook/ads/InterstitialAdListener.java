// Stand-in for the Facebook Audience Network SDK's InterstitialAdListener
// (com.facebook.ads.InterstitialAdListener), which can't be had here. Written from this app's callers
// only; no interstitial is ever shown, so nothing here calls these methods.
package com.facebook.ads;

/**
 * Load events of an interstitial plus its showing and closing.
 */
public interface InterstitialAdListener extends AdListener {

    /**
     * The interstitial was shown.
     */
    void onInterstitialDisplayed(Ad ad);

    /**
     * The interstitial was closed.
     */
    void onInterstitialDismissed(Ad ad);
}
