// Stand-in for one of the colour picker library's colour factories (org.dmfs.android.colorpicker.
// palettes.g), which can't be had here. Written from this app's callers only; its meaning (a rainbow
// at a saturation and value) is inferred from the palettes they build with it.
package org.dmfs.android.colorpicker.palettes;

import android.graphics.Color;

/**
 * Hues evenly around the colour wheel at a fixed saturation and value (0 to 1 each).
 */
public class g implements b {

    private final float saturation;
    private final float value;

    public g(float saturation, float value) {
        this.saturation = saturation;
        this.value = value;
    }

    @Override
    public int a(int index, int count) {
        return Color.HSVToColor(new float[]{360f * index / count, saturation, value});
    }
}
