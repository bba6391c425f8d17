// Stand-in for one of the colour picker library's colour factories (org.dmfs.android.colorpicker.
// palettes.RainbowColorFactory), which can't be had here. Written from this app's callers only.
package org.dmfs.android.colorpicker.palettes;

import android.graphics.Color;

/**
 * Hues evenly around the colour wheel at a fixed saturation and value (0 to 1 each).
 */
public class RainbowColorFactory implements ColorFactory {

    private final float saturation;
    private final float value;

    public RainbowColorFactory(float saturation, float value) {
        this.saturation = saturation;
        this.value = value;
    }

    @Override
    public int colorAt(int index, int count) {
        return Color.HSVToColor(new float[]{360f * index / count, saturation, value});
    }
}
