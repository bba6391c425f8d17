/*
 * Saves one bitmap to a path on a worker thread and counts finished saves on the activity. The
 * save that brings the count to two dismisses the dialog and finishes with the result.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.graphics.Bitmap;
import android.os.AsyncTask;

class EditSaveTask extends AsyncTask<Void, Void, Void> {
    final EditActivity activity;
    Bitmap bitmap;
    String path;

    public EditSaveTask(EditActivity activity, Bitmap bitmap, String path) {
        super();
        this.activity = activity;
        this.bitmap = bitmap;
        this.path = path;
    }

    protected Void doInBackground(Void params[]) {
        activity.saveBitmap(bitmap, path);
        return null;
    }

    protected void onPostExecute(Void result) {
        // finish once both images are saved
        activity.savedCount++;
        // The test is for equality, so only the second completed save enters this branch, and any
        // later saves do nothing.
        if ( activity.savedCount == 2) {
            if ( activity.progressDialog != null)  {
                 activity.progressDialog.dismiss();
            }
             activity.finishWithResult();
        }
    }
}
