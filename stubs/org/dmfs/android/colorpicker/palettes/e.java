// Stand-in for one of the colour picker library's colour factories (org.dmfs.android.colorpicker.
// palettes.e), which can't be had here. Written from this app's callers only; its meaning (joining
// factories) is inferred from the palettes they build with it.
package org.dmfs.android.colorpicker.palettes;

/**
 * Joins factories: the palette is split into equal runs, one per factory, in order.
 */
public class e implements b {

    private final b[] factories;

    public e(b... factories) {
        this.factories = factories;
    }

    @Override
    public int a(int index, int count) {
        int runLength = (count + factories.length - 1) / factories.length;
        int factoryIndex = index / runLength;
        int runCount = Math.min(runLength, count - factoryIndex * runLength);
        return factories[factoryIndex].a(index - factoryIndex * runLength, runCount);
    }
}
