/*
 * Click handler for SettingScreen's close icon; like the back arrow's listener, it only finishes
 * the activity.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.view.View;

class SettingCloseClickListener implements View.OnClickListener {


    final SettingScreen settingScreen;

    SettingCloseClickListener(SettingScreen screen) {
        super();
        settingScreen = screen;
    }

    @Override
    public void onClick(View v) {
        settingScreen.finish();
    }
}
