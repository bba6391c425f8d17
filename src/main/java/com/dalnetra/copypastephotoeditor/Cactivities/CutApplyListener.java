/*
 * Click handler that recycles any earlier crop bitmap, then saves the view-sized cropped image
 * with advanced editing turned on.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.view.View;

import com.dalnetra.copypastephotoeditor.dialogs.LoadingDialog;

class CutApplyListener
        implements android.view.View.OnClickListener {
    final CutTask task;

    CutApplyListener(CutTask cuttask) {
        task = cuttask;
    }

    public void onClick(View view) {
        task.activity.loadingDialog = new LoadingDialog( task.activity);
        if ( task.activity.croppedResult != null) {
            task.activity.croppedResult.recycle();
             task.activity.croppedResult = null;
        }
        // This flag is the only difference from CutConfirmListener, which sets it to false before
        // the same save call.
        task.activity.openAdvancedEdit = true;
        task.activity.saveImages(task.activity.cutView.getViewSizeCroppedImage());
    }
}
