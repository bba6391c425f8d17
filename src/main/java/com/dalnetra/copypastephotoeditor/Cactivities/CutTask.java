/*
 * Crops the given bounds and path on a worker thread, then on the main thread shows the result
 * dialog and wires its three buttons. cropRegion leaves its outcome in the activity's cropStatus
 * and croppedResult fields, which onPostExecute reads. While hasPendingResult is true, no second
 * dialog opens until the cancel handler clears it. The confirm and apply listeners are attached
 * only while the static flags confirmDone and confirmShown are true, and each flag is reset when
 * used, so those two keep the CutTask that first attached them. The cancel listener is replaced on
 * every run.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;

class CutTask extends AsyncTask<String, Integer, String> {
    final CutActivity activity;
    final Dialog dialog;
    final ImageView imageView;
    final LinearLayout firstLayout;
    final LinearLayout secondLayout;
    final LinearLayout thirdLayout;
    final Path path;
    final ProgressDialog progressDialog;
    final RectF rect;

    CutTask(CutActivity activity, RectF rectf, Path path, ProgressDialog progressdialog, Dialog dialog, ImageView imageview,
            LinearLayout firstlayout, LinearLayout secondlayout, LinearLayout thirdlayout) {
        super();
        this.activity = activity;
        rect = rectf;
        this.path = path;
        progressDialog = progressdialog;
        this.dialog = dialog;
        imageView = imageview;
        firstLayout = firstlayout;
        secondLayout = secondlayout;
        thirdLayout = thirdlayout;
    }

    protected String doInBackground(String as[]) {
        try {
            // After an IOException the crop status is 0, so onPostExecute opens no dialog.
            activity.cropRegion(rect, path, false);
            return null;
        } catch (IOException exception) {
            exception.printStackTrace();
            activity.cropStatus = 0;
        }
        return null;
    }

    protected void onPostExecute(final String result) {
        progressDialog.dismiss();
        if (activity.cropStatus != 0 && !activity.hasPendingResult) {
            dialog.show();
            activity.hasPendingResult = true;
        }
        // The preview is updated even when no dialog was shown. If croppedResult is null, the
        // image view is cleared.
        imageView.setImageBitmap( activity.croppedResult);
        // the click listeners are attached only once
        if (CutActivity.confirmDone) {
            CutActivity.confirmDone = false;
            firstLayout.setOnClickListener(new CutConfirmListener(this));
        }
        // Each run attaches a new cancel listener, so cancel always refers to the current task and
        // its dialog.
        secondLayout.setOnClickListener(new CutCancelListener(this));
        if (CutActivity.confirmShown) {
            CutActivity.confirmShown = false;
            thirdLayout.setOnClickListener(new CutApplyListener(this));
        }
        super.onPostExecute(result);
    }

    protected void onPreExecute() {
        // The spinner appears before the crop starts and is dismissed first thing in
        // onPostExecute.
        progressDialog.show();
        super.onPreExecute();
    }

}
