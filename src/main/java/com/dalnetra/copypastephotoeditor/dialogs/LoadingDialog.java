package com.dalnetra.copypastephotoeditor.dialogs;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Spinner dialog shown while a task runs. It can't be cancelled by the user; the task hides it.
 */
public class LoadingDialog extends ProgressDialog {

	public LoadingDialog(Context context) {
		super(context);
		setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// Back does not close it either, so hideLoading must run on every path where the task
		// ends.
		setCancelable(false);
	}

	public void showLoading(String message) {
		setMessage(message);
		show();
	}

	public void hideLoading() {
		dismiss();
	}
}
