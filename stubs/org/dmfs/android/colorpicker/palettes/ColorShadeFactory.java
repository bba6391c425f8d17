// Stand-in for one of the colour picker library's colour factories (org.dmfs.android.colorpicker.
// palettes.ColorShadeFactory), which can't be had here. Written from this app's callers only.
package org.dmfs.android.colorpicker.palettes;

import android.graphics.Color;

/**
 * Shades of one hue (in degrees), from pale through full to dark.
 */
public class ColorShadeFactory implements ColorFactory {

    private final float hue;

    public ColorShadeFactory(float hue) {
        this.hue = hue;
    }

    @Override
    public int colorAt(int index, int count) {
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
