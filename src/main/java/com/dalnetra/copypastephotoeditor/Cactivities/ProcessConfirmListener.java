/*
 * On click, frees the activity's resultBitmap and starts a SaveImageTask with a new progress
 * dialog that cannot be cancelled. The task reaches the region and path through this listener's
 * parent ProcessImageTask.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.app.ProgressDialog;
import android.view.View;

class ProcessConfirmListener implements android.view.View.OnClickListener {

	final ProcessImageTask parent;

	ProcessConfirmListener(ProcessImageTask processImageTask) {
		super();
		this.parent = processImageTask;
	}

	@Override
	public void onClick(View view) {
		if (parent.activity.resultBitmap != null) {
			// The field is nulled after recycle so later code sees no bitmap rather than a
			// recycled one.
			parent.activity.resultBitmap.recycle();
			parent.activity.resultBitmap = null;
		}
		ProgressDialog progressDialog = new ProgressDialog(parent.activity);
		progressDialog.setMessage("processing...");
		progressDialog.setCancelable(false);
		(new SaveImageTask(this, progressDialog)).execute(new String[0]);
	}
}
