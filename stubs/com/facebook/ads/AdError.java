// Stand-in for the Facebook Audience Network SDK's AdError (com.facebook.ads.AdError), which can't
// be had here. Written from this app's callers only; no ad is ever delivered.
package com.facebook.ads;

/**
 * Why an ad could not be loaded. The callers only receive it and never read it.
 */
public class AdError {
}
