// Stand-in for the colour picker library's FactoryPalette (org.dmfs.android.colorpicker.palettes.
// FactoryPalette), which can't be had here. Written from this app's callers only.
package org.dmfs.android.colorpicker.palettes;

/**
 * A palette of a given number of colours computed by a colour factory.
 */
public class FactoryPalette extends Palette {

    private final ColorFactory factory;
    private final int count;

    public FactoryPalette(String id, String name, ColorFactory factory, int count) {
        this(id, name, factory, count, squareColumns(count));
    }

    public FactoryPalette(String id, String name, ColorFactory factory, int count, int columns) {
        super(id, name, columns);
        this.factory = factory;
        this.count = count;
    }

    @Override
    public int numberOfColors() {
        return count;
    }

    @Override
    public int colorAt(int index) {
        return factory.colorAt(index, count);
    }
}
