// Stand-in for the Facebook Audience Network SDK's AdSize (com.facebook.ads.AdSize), which can't be
// had here. Written from this app's callers only.
package com.facebook.ads;

/**
 * Size of a banner in dp.
 */
public class AdSize {

    /**
     * Has no dimensions here. The SDK's size is 320 by 50 dp.
     */
    public static final AdSize BANNER_320_50 = new AdSize();
}
