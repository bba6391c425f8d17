// Stand-in for the colour picker library's palette type (org.dmfs.android.colorpicker.palettes.
// Palette), which can't be had here. Written from this app's callers and the stand-in picker dialog
// only.
package org.dmfs.android.colorpicker.palettes;

/**
 * A named list of colours, shown as a grid with a given number of columns.
 */
public abstract class Palette {

    private final String id;
    private final String name;
    private final int columns;

    protected Palette(String id, String name, int columns) {
        this.id = id;
        this.name = name;
        this.columns = columns;
    }

    /**
     * Columns for a grid that is about square.
     */
    static int squareColumns(int count) {
        return Math.max(1, (int) Math.ceil(Math.sqrt(count)));
    }

    public String id() {
        return id;
    }

    public String name() {
        return name;
    }

    public int numberOfColumns() {
        return columns;
    }

    public abstract int numberOfColors();

    public abstract int colorAt(int index);

    /**
     * Name of the colour, null when the palette has none.
     */
    public String nameOfColorAt(int index) {
        return null;
    }
}
