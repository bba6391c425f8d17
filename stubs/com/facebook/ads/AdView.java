// Stand-in for the Facebook Audience Network SDK's banner view (com.facebook.ads.AdView), which can't
// be had here. Written from this app's callers only; it never loads or shows an ad.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * An empty banner: loading does nothing and the view takes no room.
 */
public class AdView extends View implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Loads the banner; there is no ad to load.
     */
    public void loadAd() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always zero by zero. The SDK's banner takes its ad size's height.
        setMeasuredDimension(0, 0);
    }
}
