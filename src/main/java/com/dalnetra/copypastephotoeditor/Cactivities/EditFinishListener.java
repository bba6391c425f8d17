/*
 * Click handler that closes the edit activity by calling finish. No result is set here.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.view.View;

class EditFinishListener
        implements android.view.View.OnClickListener {
    final EditActivity activity;

    EditFinishListener(EditActivity editactivity) {
        activity = editactivity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
