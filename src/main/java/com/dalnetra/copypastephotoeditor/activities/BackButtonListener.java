/*
 * Click handler that sends a tap to MyCreationActivity.onBackPressed, so the view acts like the
 * system back key.
 */
package com.dalnetra.copypastephotoeditor.activities;

import android.view.View;

class BackButtonListener implements View.OnClickListener {

    private final MyCreationActivity activity;

    BackButtonListener(MyCreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.onBackPressed();
    }
}
