/*
 * Click handler for SettingScreen's back arrow; finishing the activity is its whole effect.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.view.View;

class SettingBackClickListener implements View.OnClickListener {


    final SettingScreen settingScreen;

    SettingBackClickListener(SettingScreen screen) {
        super();
        settingScreen = screen;

    }

    @Override
    public void onClick(View v) {
        settingScreen.finish();
    }
}
