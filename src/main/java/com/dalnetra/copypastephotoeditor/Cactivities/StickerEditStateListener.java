/*
 * Takes StickerActivity's active clip-art sticker and active text sticker out of edit mode, so
 * neither shows as being edited.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import com.dalnetra.copypastephotoeditor.callback.ActivityHelper;

class StickerEditStateListener implements ActivityHelper {


    final StickerActivity stickerActivity;

    StickerEditStateListener(StickerActivity activity) {
        super();
        stickerActivity = activity;
    }

    @Override
    public void clearEditState() {
        // Either reference can be null, so each is checked on its own before setInEdit is called.
        if (stickerActivity.activeClipArt != null) {
            stickerActivity.activeClipArt.setInEdit(false);
        }
        if (stickerActivity.activeTextSticker != null) {
            stickerActivity.activeTextSticker.setInEdit(false);
        }
    }
}
