// Stand-in for the Facebook Audience Network SDK's AdChoicesView (com.facebook.ads.AdChoicesView),
// which can't be had here. Written from this app's callers only; it shows nothing.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * The ad-choices mark of a native ad. It stays empty and takes no room.
 */
public class AdChoicesView extends View {

    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures zero by zero. The SDK's view shows the AdChoices icon.
        setMeasuredDimension(0, 0);
    }
}
