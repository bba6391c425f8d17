// Stand-in for the colour picker library's RandomPalette (org.dmfs.android.colorpicker.palettes.
// RandomPalette), which can't be had here. Written from this app's callers only.
package org.dmfs.android.colorpicker.palettes;

import java.util.Random;

/**
 * A palette of a given number of random opaque colours, drawn once when it is made.
 */
public class RandomPalette extends ArrayPalette {

    public RandomPalette(String id, String name, int count) {
        super(id, name, randomColors(count));
    }

    private static int[] randomColors(int count) {
        Random random = new Random();
        int[] colors = new int[count];
        for (int i = 0; i < count; i++) {
            colors[i] = 0xff000000 | random.nextInt(0x1000000);
        }
        return colors;
    }
}
