/*
 * Adds each path in the blend activity's selected list as a sticker on a worker thread while a
 * loading dialog shows, then hides the dialog and applies the background. The task returns 1 on
 * success or when the list is null, and 0 when an exception stopped the loop. onPostExecute
 * ignores that value.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.os.AsyncTask;
import android.util.Log;

class BlendLoadPathsTask extends AsyncTask<Void, Void, Integer> {
    final BlendActivity activity;

    BlendLoadPathsTask(BlendActivity blendactivity) {
        activity = blendactivity;
    }

    protected void onPreExecute() {
        activity.loadingDialog = new com.dalnetra.copypastephotoeditor.dialogs.LoadingDialog(activity);
        activity.loadingDialog.showLoading("Please Wait");
    }

    protected Integer doInBackground(Void params[]) {
        if (activity.selectedPaths != null) {
            try {
                activity.getResources();
                for (int i = 0; i < activity.selectedPaths.size(); i++)
                    if (i < activity.selectedPaths.size()) {
                        Log.e("BlendLoad", (new StringBuilder()).append("size ").append(activity.selectedPaths.size()).toString());
                        activity.addStickerFromPath((String) activity.selectedPaths.get(i));
                    }
                
            } catch (Exception exception) {
                // An exception ends the whole loop, so paths after the failing one are not added.
                Log.v("ERROR", exception.toString());
                return Integer.valueOf(0);
            }
        }
        return Integer.valueOf(1);
    }

    protected void onPostExecute(Integer integer) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.hideLoading();
        }
        // The background is applied on both the success and the failure result.
        activity.applyBackground();
    }
}
