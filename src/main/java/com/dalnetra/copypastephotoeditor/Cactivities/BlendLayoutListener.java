/*
 * Waits for the blend view's first global layout, then reads the image path from the launching
 * intent, adds it as a sticker and loads the default background.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.view.ViewTreeObserver;

class BlendLayoutListener
        implements ViewTreeObserver.OnGlobalLayoutListener {
    final BlendActivity activity;

    BlendLayoutListener(BlendActivity blendactivity) {
        activity = blendactivity;
    }

    public void onGlobalLayout() {
        // The listener removes itself first so that later layout passes do not add the same
        // sticker again.
        activity.blendView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.outputPath = activity.getIntent().getStringExtra("imgPath");
        activity.addStickerFromPath(activity.outputPath);
        activity.loadDefaultBackground();
    }
}
