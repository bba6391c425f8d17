package com.dalnetra.copypastephotoeditor.Cactivities;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog and does nothing else.
 */
class StickerDialogDismissListener implements View.OnClickListener {


    final StickerActivity stickerActivity;
    final Dialog dialog;

    StickerDialogDismissListener(StickerActivity activity, Dialog dialog1) {
        super();
        stickerActivity = activity;
        dialog = dialog1;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
