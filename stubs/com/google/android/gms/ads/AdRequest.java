// Stand-in for Google Mobile Ads' AdRequest (com.google.android.gms.ads.AdRequest), which can't be
// had here. Written from this app's callers only; no ad is ever delivered.
package com.google.android.gms.ads;

/**
 * A request for an ad. It carries nothing, as no ad is ever served.
 */
public class AdRequest {

    /**
     * Builds a request.
     */
    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
