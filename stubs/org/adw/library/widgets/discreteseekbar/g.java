// Stand-in for the listener interface of the DiscreteSeekBar library
// (org.adw.library.widgets.discreteseekbar.g), which can't be had here. Written from this app's
// callers (EditSeekBarListener) only.
package org.adw.library.widgets.discreteseekbar;

/**
 * Told when the seek bar's value changes and when a touch on it starts and ends.
 */
public interface g {

    /**
     * A touch on the bar started.
     */
    void a(DiscreteSeekBar seekBar);

    /**
     * The value changed; fromUser is true when a touch changed it.
     */
    void a(DiscreteSeekBar seekBar, int value, boolean fromUser);

    /**
     * A touch on the bar ended.
     */
    void b(DiscreteSeekBar seekBar);
}
