/*
 * Redoes the cut in the background with cropRegion(..., true) and, once it has a path, passes the
 * saved file on. With the "result return" extra, it returns tempPath with the flag true. Otherwise
 * it starts EditActivity with tempPath under "editimagepath". The activity then finishes.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import java.io.IOException;

class SaveAndOpenTask extends AsyncTask<String, Integer, String> {

	final ProgressDialog dialog;
	final SaveAndOpenListener parent;

	SaveAndOpenTask(SaveAndOpenListener saveandopenlistener,
			ProgressDialog progressDialog) {
		super();
		parent = saveandopenlistener;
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
			// tempPath is read after cropRegion returns, so it holds whatever that call left
			// there.
			return parent.parent.activity.tempPath;
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
		}
		return null;
	}

	protected void onSaveFinished(String path) {
		dialog.dismiss();
		// A cut that could not be written is neither opened nor returned; the user can select again.
		if (path == null) {
			parent.parent.activity.hasPendingResult = false;
			return;
		}
		if (parent.parent.activity.getIntent().getBooleanExtra("result return",
				false))
			parent.parent.activity.returnResult(
					parent.parent.activity.tempPath, true);
		else {
			Intent intent = new Intent(parent.parent.activity,
					EditActivity.class);
			intent.putExtra("editimagepath",
					parent.parent.activity.tempPath);
			parent.parent.activity.startActivity(intent);
		}
		parent.parent.activity.finish();
	}

	@Override
	protected void onPreExecute() {
		// The result dialog is closed before the spinner opens, so only one dialog is on screen.
		parent.parent.dialog.dismiss();
		dialog.show();
	}
}
