// Stand-in for Google Mobile Ads' banner view (com.google.android.gms.ads.AdView), which can't be had
// here. Written from this app's callers only; it never loads or shows an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * An empty banner placed from a layout: loading does nothing and the view takes no room.
 */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads an ad; there is none to load.
     */
    public void loadAd(AdRequest adRequest) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes no room here, unlike the real AdView, which is sized for its ad.
        setMeasuredDimension(0, 0);
    }
}
