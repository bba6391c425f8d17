/*
 * Decodes one image path on a worker thread while a spinner dialog shows. On the main thread it
 * then either stores the bitmap as the blend activity's background and applies it, or shows a
 * toast and closes the activity.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

class BlendLoadImageTask extends AsyncTask<String, Void, Bitmap> {
    ProgressDialog progressDialog;
    final BlendActivity activity;

    BlendLoadImageTask(BlendActivity blendactivity) {
        activity = blendactivity;
    }

    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
    }

    /**
     * Only the first path is read, and any exception while decoding becomes a null result.
     */
    protected Bitmap doInBackground(String astring[]) {
        Bitmap bitmap;
        try {
            bitmap = activity.decodeSampledBitmap(astring[0]);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
        return bitmap;
    }

    protected void onPostExecute(Bitmap bitmap) {
        // The spinner is dismissed before the branch, so it closes on both success and failure.
        progressDialog.dismiss();
        if (bitmap != null) {
            activity.backgroundBitmap = bitmap;
            activity.applyBackground();
        } else {
            Toast.makeText( activity, "Unable to load the Photo. Please try another photo.", Toast.LENGTH_LONG).show();
            activity.finish();
        }
    }
}
