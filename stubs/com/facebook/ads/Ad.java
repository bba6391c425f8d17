// Stand-in for the Facebook Audience Network SDK's Ad type (com.facebook.ads.Ad), which can't be
// had here. Written from this app's callers only; no ad is ever delivered.
package com.facebook.ads;

/**
 * Anything that loads an ad; listeners are told about it through this type.
 */
public interface Ad {
}
