/*
 * Handles a tap on a paste-list item: it hides the list, clears its visible flag and adds the
 * tapped cut as a sticker, then reapplies the background.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.text.TextUtils;
import android.view.View;

class BlendTagClickListener
        implements android.view.View.OnClickListener {
    final BlendActivity activity;

    BlendTagClickListener(BlendActivity blendactivity) {
        activity = blendactivity;
    }

    public void onClick(View view) {
        activity.pasteListLayout.setVisibility(View.GONE);
        activity.pasteListVisible = false;
        // the tag holds the path of the chosen cut
        if (!TextUtils.isEmpty((String) view.getTag())) {
            activity.addStickerFromPath((String) view.getTag());
            activity.applyBackground();
        }
    }
}
