/*
 * Turns the discrete seek bar's value into the erase brush size. The start and stop touch
 * callbacks do nothing.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

class EditSeekBarListener
        implements DiscreteSeekBar.OnProgressChangeListener {
    final EditActivity activity;

    EditSeekBarListener(EditActivity editactivity) {
        activity = editactivity;
    }

    public void onStartTrackingTouch(DiscreteSeekBar discreteseekbar) {
    }

    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        // never go below a size of 5
        if (value < 6) {
            activity.eraseView.setBrushSize(5);
        } else {
            activity.eraseView.setBrushSize(value);
        }
    }

    public void onStopTrackingTouch(DiscreteSeekBar discreteseekbar) {
    }
}
