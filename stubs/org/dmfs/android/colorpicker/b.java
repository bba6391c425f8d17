// Stand-in for the colour picker library's listener (org.dmfs.android.colorpicker.b), which can't be
// had here. Written from this app's callers (BlendActivity, SettingScreen) only.
package org.dmfs.android.colorpicker;

/**
 * Implemented by the activity that shows the picker dialog; told which colour was tapped.
 */
public interface b {

    /**
     * A colour was picked: its value, the id of its palette, its name (null when the palette names
     * none) and the palette's name.
     */
    void a(int color, String paletteId, String colorName, String paletteName);
}
