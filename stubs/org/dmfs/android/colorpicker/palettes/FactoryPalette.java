// Stand-in for the colour picker library's FactoryPalette (org.dmfs.android.colorpicker.palettes.
// FactoryPalette), which can't be had here. Written from this app's callers only.
package org.dmfs.android.colorpicker.palettes;

/**
 * A palette of a given number of colours computed by a colour factory (b).
 */
public class FactoryPalette extends Palette {

    private final b factory;
    private final int count;

    public FactoryPalette(String id, String name, b factory, int count) {
        this(id, name, factory, count, squareColumns(count));
    }

    public FactoryPalette(String id, String name, b factory, int count, int columns) {
        super(id, name, columns);
        this.factory = factory;
        this.count = count;
    }

    @Override
    public int getNumberOfColors() {
        return count;
    }

    @Override
    public int getColor(int index) {
        return factory.a(index, count);
    }
}
