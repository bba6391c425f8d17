/*
 * Decodes the photo at the first given path on a worker thread while a spinner dialog shows. It
 * then hands the bitmap to the cut view and redraws it, or shows a toast and closes the cut
 * activity when decoding gave null.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

class CutLoadImageTask extends AsyncTask<String, Void, Bitmap> {
    ProgressDialog progressDialog;
    final CutActivity activity;

    CutLoadImageTask(CutActivity cutactivity) {
        activity = cutactivity;
    }

    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
    }

    /**
     * Only astring[0] is read, and any further paths are ignored.
     */
    protected Bitmap doInBackground(String astring[]) {
        Bitmap bitmap;
        try {
            // Any exception from decodeScaledBitmap becomes a null result.
            bitmap = activity.decodeScaledBitmap(astring[0]);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
        return bitmap;
    }

    protected void onPostExecute(Bitmap bitmap) {
        // The spinner is dismissed before the branch, so it closes whether or not the decode
        // worked.
        progressDialog.dismiss();
        if (bitmap != null) {
            activity.cutView.setBitmap(bitmap);
            activity.cutView.invalidate();
        } else {
            Toast.makeText( activity, "Unable to load the Photo. Please try another photo.", Toast.LENGTH_LONG).show();
            activity.finish();
        }
    }
}
