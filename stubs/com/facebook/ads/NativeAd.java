// Stand-in for the Facebook Audience Network SDK's NativeAd (com.facebook.ads.NativeAd), which can't
// be had here. Written from this app's callers only; it never loads, so its listener is never called
// and its texts are null.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

/**
 * An ad whose parts (title, texts, icon) the app lays out itself. It never loads.
 */
public class NativeAd implements Ad {

    public NativeAd(Context context, String placementId) {
    }

    /**
     * Nothing loads, so the listener is never called.
     */
    public void setAdListener(AdListener listener) {
    }

    /**
     * Loads the ad; there is no ad to load.
     */
    public void loadAd() {
    }

    /**
     * The icon.
     */
    public Image getAdIcon() {
        // Always null, as are the texts. In the SDK these return parts of the loaded ad.
        return null;
    }

    /**
     * Title.
     */
    public String getAdTitle() {
        return null;
    }

    /**
     * Body text.
     */
    public String getAdBody() {
        return null;
    }

    /**
     * Call to action.
     */
    public String getAdCallToAction() {
        return null;
    }

    /**
     * Social context.
     */
    public String getAdSocialContext() {
        return null;
    }

    /**
     * Shows the image in the view; there is no image.
     */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
    }

    /**
     * An image of the ad, such as its icon.
     */
    public static class Image {
    }

    /**
     * Makes the views open the ad when clicked; there is no ad to open.
     */
    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }
}
