package com.dalnetra.copypastephotoeditor.Cactivities;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.adw.library.widgets.discreteseekbar.g;

/**
 * Maps the seek bar value to the eraser brush size.
 */
class EditSeekBarListener
        implements g {
    final EditActivity activity;

    EditSeekBarListener(EditActivity editactivity) {
        activity = editactivity;
    }

    public void a(DiscreteSeekBar discreteseekbar) {
    }

    public void a(DiscreteSeekBar discreteseekbar, int i, boolean flag) {
        // never go below a size of 5
        if (i < 6) {
            activity.eraseView.setBrushSize(5);
        } else {
            activity.eraseView.setBrushSize(i);
        }
    }

    public void b(DiscreteSeekBar discreteseekbar) {
    }
}
