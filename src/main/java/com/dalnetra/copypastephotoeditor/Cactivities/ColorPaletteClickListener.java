/*
 * Saves the background color chosen from SettingScreen's swatch row in PreferenceStore and updates
 * that screen's current-color preview. The picker swatch is the one exception: it opens the
 * palette dialog, which sends its result back through SettingScreen.onColorChanged.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.dalnetra.copypastephotoeditor.CUtil.PreferenceStore;
import com.dalnetra.copypastephotoeditor.R;

class ColorPaletteClickListener implements View.OnClickListener {


    final SettingScreen settingScreen;

    ColorPaletteClickListener(SettingScreen screen) {
        super();
        settingScreen = screen;

    }

    @Override
    public void onClick(View view) {
        // the swatch id is its position: 0 opens the picker, 1 is transparent, others index hexColors
        int tag = view.getId();
        if (tag == 0) {
            settingScreen.showPalettePicker();
        } else if (tag == 1) {

            // Zero is the stored value that SettingScreen.refreshSettingsViews reads as
            // transparent, so the preview shows the checkered drawable rather than a solid fill.
            settingScreen.selectedColor = 0;
            PreferenceStore.setBackgroundColor(settingScreen.getBaseContext(),

                    settingScreen.selectedColor);
            ((ImageView) settingScreen.findViewById(R.id.imageview_current_color)).setBackgroundResource(R.drawable.bg_transparent);
        } else {
            // Preset ids start at 2, so id 2 reads hexColors[0] "#f44236" and id 9 reads
            // hexColors[7]. Any id above hexColors.length + 1 would index past the array.
            settingScreen.selectedColor = Color.parseColor(settingScreen.hexColors[tag - 2]);
            PreferenceStore.setBackgroundColor(settingScreen.getBaseContext(), settingScreen.selectedColor);
            // The preview is painted from the value read back out of PreferenceStore, not from
            // selectedColor directly.
            settingScreen.setCurrentColor(PreferenceStore.getBackgroundColor(settingScreen.getApplicationContext()));
        }
    }
}
