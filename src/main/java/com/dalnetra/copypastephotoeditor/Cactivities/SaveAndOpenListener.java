/*
 * Like ProcessConfirmListener, it frees the current resultBitmap and runs a save under its own
 * progress dialog that cannot be cancelled. It starts SaveAndOpenTask instead, which passes the
 * saved cut on.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.app.ProgressDialog;
import android.view.View;

class SaveAndOpenListener
    implements android.view.View.OnClickListener
{

	final ProcessImageTask parent;

	SaveAndOpenListener(ProcessImageTask processImageTask) {
		super();
		parent = processImageTask;
	}

	@Override
	public void onClick(View view) {
		if (parent.activity.resultBitmap != null) {
			parent.activity.resultBitmap.recycle();
			parent.activity.resultBitmap = null;
		}
		ProgressDialog progressDialog = new ProgressDialog(parent.activity);
		progressDialog.setMessage("processing...");
		progressDialog.setCancelable(false);
		(new SaveAndOpenTask(this, progressDialog)).execute(new String[0]);
	}
}
