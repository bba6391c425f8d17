/*
 * Closes the given AlertDialog when clicked and does nothing else, leaving the activity and its
 * stickers as they are.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogListener implements android.view.View.OnClickListener {
	final StickerActivity activity;
	final AlertDialog dialog;

	DismissDialogListener(StickerActivity stickerActivity,
			AlertDialog alertdialog) {
		super();
		activity = stickerActivity;
		dialog = alertdialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
