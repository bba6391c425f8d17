/*
 * Touch handler that makes ShareActivity's focusView focusable in touch mode on any touch;
 * returning false leaves the event unconsumed so normal handling continues.
 */
package com.dalnetra.copypastephotoeditor.activities;

import android.view.MotionEvent;
import android.view.View;

class FocusTouchListener implements View.OnTouchListener {

    private final ShareActivity activity;

    FocusTouchListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        activity.focusView.setFocusableInTouchMode(true);
        return false;
    }
}
