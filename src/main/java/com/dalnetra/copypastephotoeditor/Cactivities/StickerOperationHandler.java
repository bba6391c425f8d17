package com.dalnetra.copypastephotoeditor.Cactivities;

import com.dalnetra.copypastephotoeditor.sticker.StickerOperationCallback;
import com.dalnetra.copypastephotoeditor.sticker.StickerView;

/**
 * Keeps stickerViews ordering and the edit focus in step with what the user does on one sticker view.
 */
class StickerOperationHandler implements StickerOperationCallback {


    final StickerPickItemListener pickListener;
    final StickerView stickerView;

    StickerOperationHandler(StickerPickItemListener stickerpickitemlistener, StickerView stickerview) {
        super();
        pickListener = stickerpickitemlistener;
        stickerView = stickerview;
    }

    // moves the touched sticker to the end of the list
    @Override
    public void onTop(StickerView stickerview) {
        int i = pickListener.stickerActivity.stickerViews.indexOf(stickerview);
        // Nothing moves if the sticker is already last; otherwise it is removed and then appended
        // at the end.
        if (i != -1 + pickListener.stickerActivity.stickerViews.size()) {
            StickerView moved = pickListener.stickerActivity.stickerViews.remove(i);
            pickListener.stickerActivity.stickerViews.add(pickListener.stickerActivity.stickerViews.size(), moved);
        }
    }

    @Override
    public void onDeleteClick() {
        pickListener.stickerActivity.stickerViews.remove(stickerView);
        pickListener.stickerActivity.stickerFrame.removeView(stickerView);
    }

    @Override
    public void onEdit(StickerView stickerview) {
        // activeClipArt is dereferenced without a null check, so it has to be set before any sticker
        // can be edited.
        pickListener.stickerActivity.activeClipArt.setInEdit(false);
        pickListener.stickerActivity.activeClipArt = stickerview;
        pickListener.stickerActivity.activeClipArt.setInEdit(true);
        if (pickListener.stickerActivity.activeTextSticker != null) {
            pickListener.stickerActivity.activeTextSticker.setInEdit(false);
        }
    }
}
