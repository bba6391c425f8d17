/*
 * Cancel handler for the cut result dialog. It frees the crop bitmap, clears the drawn free-form
 * path or reshapes the current preset shape, closes the dialog and clears the pending flag.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.view.View;

class CutCancelListener
        implements android.view.View.OnClickListener {
    final CutTask task;

    CutCancelListener(CutTask cuttask) {
        task = cuttask;
    }

    public void onClick(View view) {
        if ( task.activity.croppedResult != null) {
            task.activity.croppedResult.recycle();
             task.activity.croppedResult = null;
        }
        if ( task.activity.cutView.getCutMode() == CutMode.FREE_FORM) {
            task.activity.cutView.resetPath();
        } else {
            // re-applying the current mode resets the shape
            task.activity.cutView.setCutMode(task.activity.cutView.getCutMode());
        }
        task.dialog.dismiss();
         // CutTask shows the dialog only while this flag is false, so clearing it lets the next
         // crop open the dialog again.
         task.activity.hasPendingResult = false;
    }
}
