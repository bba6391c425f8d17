/*
 * Confirm handler that frees any earlier crop bitmap, then saves the view-sized cropped image with
 * advanced editing turned off.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.view.View;

import com.dalnetra.copypastephotoeditor.dialogs.LoadingDialog;

class CutConfirmListener
        implements android.view.View.OnClickListener {
    final CutTask task;

    CutConfirmListener(CutTask cuttask) {
        task = cuttask;
    }

    public void onClick(View view) {
        task.activity.loadingDialog = new LoadingDialog( task.activity);
        if ( task.activity.croppedResult != null) {
            // After recycling, the field is set to null so that no later code reaches a recycled
            // bitmap through it.
            task.activity.croppedResult.recycle();
             task.activity.croppedResult = null;
        }
        task.activity.openAdvancedEdit = false;
        task.activity.saveImages(task.activity.cutView.getViewSizeCroppedImage());
    }
}
