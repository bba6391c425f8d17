/*
 * Writes a bitmap as a PNG on a worker thread and recycles it, then sets CutActivity's static
 * export flag on the main thread.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.graphics.Bitmap;
import android.os.AsyncTask;

class CutFlagSaveTask extends AsyncTask<Void, Void, Void> {
    final CutActivity activity;
    Bitmap bitmap;
    String path;

    public CutFlagSaveTask(CutActivity activity, Bitmap bitmap, String path) {
        super();
        this.activity = activity;
        this.bitmap = bitmap;
        this.path = path;
    }

    protected Void doInBackground(Void params[]) {
        activity.writePng(bitmap, path);
        // The bitmap is recycled here, so the caller must not use it after starting this task.
        bitmap.recycle();
        bitmap = null;
        System.gc();
        return null;
    }

    protected void onPostExecute(Void result) {
        CutActivity.exportEnabled = true;
    }
}
