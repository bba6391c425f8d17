/*
 * Click handler that closes the cut activity by calling finish. No result is set here.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.view.View;

class FinishCutListener
        implements android.view.View.OnClickListener {
    final CutActivity activity;

    FinishCutListener(CutActivity cutactivity) {
        activity = cutactivity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
