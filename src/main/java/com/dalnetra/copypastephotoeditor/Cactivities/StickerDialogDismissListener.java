/*
 * Click handler that closes the given sticker dialog. Dismissing it is its only action, and it
 * changes no state on the activity.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.app.Dialog;
import android.view.View;

class StickerDialogDismissListener implements View.OnClickListener {


    final StickerActivity stickerActivity;
    final Dialog dialog;

    StickerDialogDismissListener(StickerActivity activity, Dialog dialog) {
        super();
        stickerActivity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
