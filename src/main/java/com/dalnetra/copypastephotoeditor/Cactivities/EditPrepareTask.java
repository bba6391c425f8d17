/*
 * Loads the base and mask images for the erase view on a worker thread while a loading dialog
 * shows. Bitmaps already on the activity are kept, so a rerun decodes only the missing ones. The
 * main image is required, and without it the activity closes. The mask is optional and only
 * decides whether the adder button shows.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dalnetra.copypastephotoeditor.dialogs.LoadingDialog;

class EditPrepareTask extends AsyncTask<Void, Void, Void> {
    LoadingDialog progressDialog;
    final EditActivity activity;

    EditPrepareTask(EditActivity editactivity) {
        activity = editactivity;
    }

    protected void onPreExecute() {
        progressDialog =  new LoadingDialog( activity);
        progressDialog.showLoading("Preparing ...");
    }

    protected Void doInBackground(Void params[]) {
        if ( activity.mainBitmap == null)  activity.mainBitmap =  activity.decodeFile( activity.basePath);
        if ( activity.maskBitmap == null)  activity.maskBitmap =  activity.decodeFile( activity.originalPath);
        return null;
    }

    protected void onPostExecute(Void result) {
        progressDialog.hideLoading();
        if ( activity.mainBitmap != null)  {
             // maskBitmap may still be null at this point, and it is passed to the erase view as
             // is.
             activity.eraseView.setBitmaps(activity.mainBitmap, activity.maskBitmap);
            if ( activity.maskBitmap != null) {
                 activity.adderButton.setVisibility(android.view.View.VISIBLE);
                return;
            } else {
                 activity.adderButton.setVisibility(android.view.View.GONE);
                return;
            }
        } else {
             activity.finish();
            // The toast is queued after finish has been called on the activity.
            Toast.makeText( activity, "Failed to load", Toast.LENGTH_SHORT).show();
            return;
        }
    }
}
