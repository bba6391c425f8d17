/*
 * Redoes the cut in the background with cropRegion(..., true) and returns tempPath, or null on an
 * IOException. When done it always clears hasPendingResult. On success it calls returnResult with
 * false only if the "result return" extra is set, and it finishes the activity either way.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.IOException;

class SaveImageTask extends AsyncTask<String, Integer, String> {

	final ProgressDialog dialog;
	final ProcessConfirmListener parent;

	SaveImageTask(ProcessConfirmListener processConfirmListener,
			ProgressDialog progressDialog) {
		super();
		parent = processConfirmListener;
		dialog = progressDialog;
	}

	@Override
	protected String doInBackground(String[] astring) {
		return saveImage(astring);
	}

	@Override
	protected void onPostExecute(String path) {
		onSaveFinished(path);
	}

	protected String saveImage(String[] astring) {
		try {
			parent.parent.activity.cropRegion(parent.parent.rect,
					parent.parent.path, true);
			return parent.parent.activity.tempPath;
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
		}
		return null;
	}

	protected void onSaveFinished(String path) {
		dialog.dismiss();
		// The flag is cleared before the null check, so even after a failed save the result dialog
		// can appear for the next cut.
		parent.parent.activity.hasPendingResult = false;
		// A cut that could not be written is not returned, and the screen stays open.
		if (path == null)
			return;
		if (parent.parent.activity.getIntent().getBooleanExtra("result return",
				false))
			parent.parent.activity.returnResult(
					parent.parent.activity.tempPath, false);
		parent.parent.activity.finish();
	}

	@Override
	protected void onPreExecute() {
		// The result dialog is closed first, so the progress spinner is the only dialog shown.
		parent.parent.dialog.dismiss();
		dialog.show();
	}
}
