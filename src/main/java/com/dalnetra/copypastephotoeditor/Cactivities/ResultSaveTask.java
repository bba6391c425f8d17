/*
 * Writes a bitmap as a PNG on a worker thread and recycles it, then on the main thread adds one to
 * the cut activity's count of finished saves.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.graphics.Bitmap;
import android.os.AsyncTask;

class ResultSaveTask extends AsyncTask<Void, Void, Void> {
    final CutActivity activity;
    Bitmap bitmap;
    String path;

    public ResultSaveTask(CutActivity activity, Bitmap bitmap, String path) {
        super();
        this.activity = activity;
        this.bitmap = bitmap;
        this.path = path;
    }

    protected Void doInBackground(Void params[]) {
        activity.writePng(bitmap, path);
        bitmap.recycle();
        bitmap = null;
        System.gc();
        return null;
    }

    protected void onPostExecute(Void result) {
        // return the result once all three images are written
        activity.savedCount++;
        // A result is returned only on exactly the third save, and only when the intent's "result
        // return" extra is true. Otherwise the count just grows.
        if ( activity.savedCount == 3 && activity.getIntent().getBooleanExtra("result return", false)) {
            activity.finishWithResult();
        }
    }
}
