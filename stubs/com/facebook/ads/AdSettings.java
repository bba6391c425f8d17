// Stand-in for the Facebook Audience Network SDK's AdSettings (com.facebook.ads.AdSettings), which
// can't be had here. Written from this app's callers only.
package com.facebook.ads;

/**
 * Global ad settings.
 */
public class AdSettings {

    /**
     * Marks a device as a test device. There are no ads, so there is nothing to mark.
     */
    public static void addTestDevice(String deviceIdHash) {
    }
}
