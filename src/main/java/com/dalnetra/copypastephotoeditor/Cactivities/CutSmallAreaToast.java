/*
 * Runnable that shows a long toast saying the drawn loop is too small to cut, so it can be posted
 * to the UI thread.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.widget.Toast;

class CutSmallAreaToast
        implements Runnable {
    final CutActivity activity;

    CutSmallAreaToast(CutActivity activity) {
        this.activity = activity;
    }

    public void run() {
        Toast.makeText( activity, "Too small area to Cut. Please Draw a loop over larger area to cut.", Toast.LENGTH_LONG).show();
    }
}
