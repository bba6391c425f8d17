/*
 * When its button is clicked, removes the given item from the activity's stickerView and closes
 * the confirming dialog. The item is held as a plain Object and passed on unchanged.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.app.AlertDialog;
import android.view.View;

class DeleteStickerListener implements android.view.View.OnClickListener {
final  StickerActivity activity;
final Object item;
final AlertDialog dialog;
DeleteStickerListener(StickerActivity stickerActivity,Object item,AlertDialog dialog) {
    super();

	activity = stickerActivity;
    this.item=item;
    this.dialog=dialog;
}

@Override
public void onClick(View view)
{
    activity.stickerView.removeSticker(item);
    dialog.dismiss();
}
}
