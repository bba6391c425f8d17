// Stand-in for one of the colour picker library's colour factories (org.dmfs.android.colorpicker.
// palettes.CombinedColorFactory), which can't be had here. Written from this app's callers only.
package org.dmfs.android.colorpicker.palettes;

/**
 * Joins factories: the palette is split into equal runs, one per factory, in order.
 */
public class CombinedColorFactory implements ColorFactory {

    private final ColorFactory[] factories;

    public CombinedColorFactory(ColorFactory... factories) {
        this.factories = factories;
    }

    @Override
    public int colorAt(int index, int count) {
        int runLength = (count + factories.length - 1) / factories.length;
        int factoryIndex = index / runLength;
        int runCount = Math.min(runLength, count - factoryIndex * runLength);
        return factories[factoryIndex].colorAt(index - factoryIndex * runLength, runCount);
    }
}
