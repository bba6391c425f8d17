// Stand-in for the Facebook Audience Network SDK's MediaView (com.facebook.ads.MediaView), which
// can't be had here. Written from this app's callers only; it shows nothing.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The cover image of a native ad, placed from a layout. It stays empty.
 */
public class MediaView extends View {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignored. The SDK's view shows the ad's media.
     */
    public void setNativeAd(NativeAd nativeAd) {
    }
}
