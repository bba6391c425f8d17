/*
 * Saves the sticker screen while a loading dialog shows, then opens ShareActivity. For a collage,
 * the sticker view's texture bitmap is saved. Otherwise the sticker canvas is captured first. Both
 * the capture and the save run on the worker thread.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.content.Intent;
import android.os.AsyncTask;

import com.dalnetra.copypastephotoeditor.activities.ShareActivity;
import com.dalnetra.copypastephotoeditor.dialogs.LoadingDialog;

class StickerSaveTask extends AsyncTask<Void, Void, Void> {
    final StickerActivity activity;

    StickerSaveTask(StickerActivity activity) {
        this.activity = activity;
    }

    protected void onPreExecute() {
        activity.loadingDialog = new LoadingDialog( activity);
        activity.loadingDialog.showLoading("Saving....");
    }

    @Override
    protected Void doInBackground(Void... nothing) {
        if (activity.isCollage) {
            activity.saveCut(activity.stickerView.getTextureBitmap());
        } else {
            activity.saveCut(activity.captureStickerCanvas());
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // The shared dialog field is set to null after hiding, so the next task that saves or
        // loads creates a new dialog.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.hideLoading();
            activity.loadingDialog = null;
        }
        activity.startActivity(new Intent(activity, ShareActivity.class));
    }
}
