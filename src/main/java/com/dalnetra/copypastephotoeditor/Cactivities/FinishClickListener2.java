package com.dalnetra.copypastephotoeditor.Cactivities;

import android.view.View;

/**
 * Click listener that closes the image display screen.
 */
class FinishClickListener2
        implements View.OnClickListener {
    final AdvancedImageDisplayScreen activity;

    FinishClickListener2( AdvancedImageDisplayScreen  advancedimagedisplayscreen) {
        activity = advancedimagedisplayscreen;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
