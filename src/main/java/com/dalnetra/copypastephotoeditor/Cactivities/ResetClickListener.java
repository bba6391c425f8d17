/*
 * Discards a cut: frees resultBitmap, clears every sticker from stickerView, closes the result
 * dialog and clears hasPendingResult so a later cut can show the dialog again.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.view.View;

class ResetClickListener
    implements android.view.View.OnClickListener
{

	final ProcessImageTask parent;

	ResetClickListener(ProcessImageTask processImageTask) {
		super();
		parent = processImageTask;
	}

	@Override
	public void onClick(View view) {
		if (parent.activity.resultBitmap != null) {
			parent.activity.resultBitmap.recycle();
			parent.activity.resultBitmap = null;
		}
		parent.activity.stickerView.clearStickers();
		parent.dialog.dismiss();
		parent.activity.hasPendingResult = false;
	}
}
