/*
 * Shows a short toast telling the user the cut photo was copied; as a Runnable it can be posted to
 * run on the UI thread.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.widget.Toast;

class CopySuccessToast implements Runnable {

	final StickerActivity activity;

	CopySuccessToast(StickerActivity stickerActivity) {
		super();
		activity = stickerActivity;
	}

	@Override
	public void run() {
		Toast.makeText(
				activity,
				"Cut Photo Copied Successfully. You can edit it in Advanced Edit or Paste it on another photo using Paste Tool. ",
				Toast.LENGTH_SHORT).show();
	}
}
