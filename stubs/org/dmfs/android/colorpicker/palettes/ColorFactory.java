// Stand-in for the colour picker library's colour factory type (org.dmfs.android.colorpicker.
// palettes.ColorFactory) and its ready-made factories, which can't be had here. Written from this
// app's callers (BlendActivity, SettingScreen) only.
package org.dmfs.android.colorpicker.palettes;

/**
 * Computes the colour at a position of a palette of a given size.
 */
public interface ColorFactory {

    /** Shades of red. */
    ColorFactory RED = new ColorShadeFactory(0f);
    /** Shades of orange. */
    ColorFactory ORANGE = new ColorShadeFactory(30f);
    /** Shades of yellow. */
    ColorFactory YELLOW = new ColorShadeFactory(60f);
    /** Shades of green. */
    ColorFactory GREEN = new ColorShadeFactory(120f);
    /** Shades of cyan. */
    ColorFactory CYAN = new ColorShadeFactory(180f);
    /** Shades of blue. */
    ColorFactory BLUE = new ColorShadeFactory(240f);
    /** Shades of purple. */
    ColorFactory PURPLE = new ColorShadeFactory(275f);
    /** Shades of pink. */
    ColorFactory PINK = new ColorShadeFactory(320f);
    /** Full rainbow. */
    ColorFactory RAINBOW = new RainbowColorFactory(1f, 1f);
    /** Pale rainbow. */
    ColorFactory PASTEL = new RainbowColorFactory(0.35f, 1f);

    int colorAt(int index, int count);
}
