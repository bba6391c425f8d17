// Stand-in for one of the colour picker library's colour factories (org.dmfs.android.colorpicker.
// palettes.d), which can't be had here. Written from this app's callers only; its meaning (shades of
// one hue) is inferred from the palettes they build with it.
package org.dmfs.android.colorpicker.palettes;

import android.graphics.Color;

/**
 * Shades of one hue (in degrees), from pale through full to dark.
 */
public class d implements b {

    private final float hue;

    public d(float hue) {
        this.hue = hue;
    }

    @Override
    public int a(int index, int count) {
        float position = count > 1 ? (float) index / (count - 1) : 0.5f;
        float saturation = 1f;
        float value = 1f;
        if (position < 0.5f) {
            saturation = 0.15f + 0.85f * position * 2f;
        } else {
            value = 1f - 0.75f * (position - 0.5f) * 2f;
        }
        return Color.HSVToColor(new float[]{hue, saturation, value});
    }
}
