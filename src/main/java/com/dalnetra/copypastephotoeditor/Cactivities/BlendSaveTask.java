/*
 * Saves the blend view to a file behind a loading dialog, then opens ShareActivity. Both the
 * capture of the blend view and the file save run in doInBackground on the worker thread. The
 * dialog is kept in the activity's loadingDialog field, which BlendLoadPathsTask also writes.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.content.Intent;
import android.os.AsyncTask;

import com.dalnetra.copypastephotoeditor.activities.ShareActivity;
import com.dalnetra.copypastephotoeditor.dialogs.LoadingDialog;

class BlendSaveTask extends AsyncTask<Void, Void, Void> {
    final BlendActivity activity;

    BlendSaveTask(BlendActivity blendactivity) {
        activity = blendactivity;
    }

    protected void onPreExecute() {
        activity.loadingDialog =  new LoadingDialog(activity);
        activity.loadingDialog.showLoading("Saving....");
    }

    protected Void doInBackground(Void params[]) {
        // The captured bitmap goes straight into the save call, so there is no separate step on
        // the main thread between capture and save.
        activity.saveBitmapToFile(activity.captureBlendView());
        return null;
    }

    /**
     * Hides and clears the loading dialog, then opens ShareActivity on the saved picture.
     */
    protected void onPostExecute(Void result) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.hideLoading();
            activity.loadingDialog = null;
        }
        activity.startActivity(new Intent(activity, ShareActivity.class));
    }
}
