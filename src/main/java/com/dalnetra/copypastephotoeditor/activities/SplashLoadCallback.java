/*
 * Callback for MainFragment's splash request that stores the raw response and its time, then
 * reruns checkSplashTimeout.
 */
package com.dalnetra.copypastephotoeditor.activities;

import com.dalnetra.copypastephotoeditor.config.ActionListener;

class SplashLoadCallback implements ActionListener {

    private final SplashLoadRunnable loadRunnable;

    SplashLoadCallback(SplashLoadRunnable loadRunnable) {
        this.loadRunnable = loadRunnable;
    }

    @Override
    public void onItemAction(int action, String dataObj) {

        // splashLoaded stops parseSplashJson from fetching again when this response has an empty
        // data array.
        loadRunnable.mainFragment.splashLoaded = true;
        System.out.println("Response-" + dataObj);
        System.out.println("Code-" + action);
        loadRunnable.mainFragment.settingsStore.setValue("splash1_json", dataObj);
        loadRunnable.mainFragment.saveSplashTime();
        // saveSplashTime runs first, so the rerun sees 0 hours and parses the cache just written.
        loadRunnable.mainFragment.checkSplashTimeout();
    }

    @Override
    public void onItemSelected(int itemIndex, String contextName) {

    }
}
