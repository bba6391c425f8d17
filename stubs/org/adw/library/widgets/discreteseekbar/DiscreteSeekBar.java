// Stand-in for the DiscreteSeekBar library's view (org.adw.library.widgets.discreteseekbar.
// DiscreteSeekBar) and its listener (DiscreteSeekBar.OnProgressChangeListener), which can't be had
// here: a plain android.widget.SeekBar that reports to that listener. Written from this app's callers
// (EditActivity, EditSeekBarListener) only.
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A seek bar placed from a layout; touching it changes the value and tells the listener.
 */
public class DiscreteSeekBar extends SeekBar {

    /**
     * Told when the seek bar's value changes and when a touch on it starts and ends.
     */
    public interface OnProgressChangeListener {

        /**
         * The value changed; fromUser is true when a touch changed it.
         */
        void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

        /**
         * A touch on the bar started.
         */
        void onStartTrackingTouch(DiscreteSeekBar seekBar);

        /**
         * A touch on the bar ended.
         */
        void onStopTrackingTouch(DiscreteSeekBar seekBar);
    }

    public DiscreteSeekBar(Context context) {
        super(context);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        // The real bar's own layout attributes, such as its minimum, are ignored here; SeekBar's
        // range is used.
        super(context, attrs);
    }

    public void setOnProgressChangeListener(final OnProgressChangeListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onProgressChanged(DiscreteSeekBar.this, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(DiscreteSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(DiscreteSeekBar.this);
            }
        });
    }
}
