// Stand-in for the colour picker library's colour factory type (org.dmfs.android.colorpicker.
// palettes.b) and its ready-made factories, which can't be had here. Written from this app's callers
// (BlendActivity, SettingScreen) only.
package org.dmfs.android.colorpicker.palettes;

/**
 * Computes the colour at a position of a palette of a given size.
 */
public interface b {

    /** Shades of red. */
    b b = new d(0f);
    /** Shades of orange. */
    b c = new d(30f);
    /** Shades of yellow. */
    b d = new d(60f);
    /** Shades of green. */
    b e = new d(120f);
    /** Shades of cyan. */
    b f = new d(180f);
    /** Shades of blue. */
    b g = new d(240f);
    /** Shades of purple. */
    b h = new d(275f);
    /** Shades of pink. */
    b i = new d(320f);
    /** Full rainbow. */
    b j = new g(1f, 1f);
    /** Pale rainbow. */
    b k = new g(0.35f, 1f);

    int a(int index, int count);
}
