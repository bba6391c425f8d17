/*
 * Writes one bitmap as a PNG to the given path on a worker thread. On the main thread it then
 * hides and clears the cut activity's loading dialog and finishes with the result.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.graphics.Bitmap;
import android.os.AsyncTask;

class CutFinishSaveTask extends AsyncTask<Void, Void, Void> {
    final CutActivity activity;
    Bitmap bitmap;
    String path;

    public CutFinishSaveTask(CutActivity activity, Bitmap bitmap, String path) {
        super();
        this.activity = activity;
        this.bitmap = bitmap;
        this.path = path;
    }

    protected Void doInBackground(Void params[]) {
        // Unlike CutFlagSaveTask and ResultSaveTask, this task does not recycle the bitmap after
        // writing it.
        activity.writePng(bitmap, path);
        return null;
    }

    protected void onPostExecute(Void result) {
        if ( activity.loadingDialog != null) {
            activity.loadingDialog.hideLoading();
             activity.loadingDialog = null;
        }
        activity.finishWithResult();
    }
}
