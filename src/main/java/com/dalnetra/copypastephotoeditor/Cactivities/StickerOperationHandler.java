package com.dalnetra.copypastephotoeditor.Cactivities;

import com.dalnetra.copypastephotoeditor.sticker.StickerOperationCallback;
import com.dalnetra.copypastephotoeditor.sticker.StickerView;

/**
 * Keeps cutList ordering and the edit focus in step with what the user does on one sticker view.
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
        int i = pickListener.stickerActivity.cutList.indexOf(stickerview);
        // Nothing moves if the sticker is already last; otherwise it is removed and then appended
        // at the end.
        if (i != -1 + pickListener.stickerActivity.cutList.size()) {
            StickerView stickerview1 = pickListener.stickerActivity.cutList.remove(i);
            pickListener.stickerActivity.cutList.add(pickListener.stickerActivity.cutList.size(), stickerview1);
        }
    }

    @Override
    public void onDeleteClick() {
        pickListener.stickerActivity.cutList.remove(stickerView);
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
