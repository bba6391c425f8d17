// Stand-in for the colour picker library's ArrayPalette (org.dmfs.android.colorpicker.palettes.
// ArrayPalette), which can't be had here. Written from this app's callers only.
package org.dmfs.android.colorpicker.palettes;

import android.content.Context;
import android.content.res.Resources;

/**
 * A palette of fixed colours, optionally named.
 */
public class ArrayPalette extends Palette {

    private final int[] colors;
    private final String[] colorNames;

    public ArrayPalette(String id, String name, int[] colors, int columns) {
        this(id, name, colors, null, columns);
    }

    public ArrayPalette(String id, String name, int[] colors) {
        this(id, name, colors, null, squareColumns(colors.length));
    }

    private ArrayPalette(String id, String name, int[] colors, String[] colorNames, int columns) {
        super(id, name, columns);
        this.colors = colors;
        this.colorNames = colorNames;
    }

    /**
     * Reads the palette's name, colours (an integer array) and colour names (a string array) from
     * resources.
     */
    public static ArrayPalette fromResources(Context context, String id, int nameRes, int colorsRes, int colorNamesRes) {
        Resources resources = context.getResources();
        int[] colors = resources.getIntArray(colorsRes);
        return new ArrayPalette(id, resources.getString(nameRes), colors,
                resources.getStringArray(colorNamesRes), squareColumns(colors.length));
    }

    @Override
    public int numberOfColors() {
        return colors.length;
    }

    @Override
    public int colorAt(int index) {
        return colors[index];
    }

    @Override
    public String nameOfColorAt(int index) {
        return colorNames == null ? null : colorNames[index];
    }
}
