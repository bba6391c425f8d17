package com.dalnetra.copypastephotoeditor.Cactivities;

import android.widget.Toast;

/**
 * Runnable posted to show the small-area warning on the UI thread.
 */
class SmallAreaToast2
        implements Runnable {
    final CutActivity activity;

    SmallAreaToast2(CutActivity cutactivity) {
        activity = cutactivity;
    }

    public void run() {
        Toast.makeText( activity, "Too small area to Cut. Please Draw a loop over larger area to cut.", Toast.LENGTH_LONG).show();
    }
}
