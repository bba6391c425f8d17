/*
 * Click handler that closes the advanced image display screen. It holds the screen only to call
 * finish on it.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.view.View;

class DisplayBackClickListener
        implements View.OnClickListener {
    final AdvancedImageDisplayScreen activity;

    DisplayBackClickListener(AdvancedImageDisplayScreen screen) {
        activity = screen;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
