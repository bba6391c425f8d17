/*
 * Click handler for a sticker tool button that hands the tap to StickerActivity's backHandler
 * through handleBack; that handler decides what happens next.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.view.View;

class StickerToolClickListener implements View.OnClickListener {
    final StickerActivity stickerActivity;

    StickerToolClickListener(StickerActivity activity) {
        stickerActivity = activity;
    }

    @Override
    public void onClick(View view) {
        stickerActivity.backHandler.handleBack();
    }
}
