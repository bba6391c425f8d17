/*
 * Posts a ready AppStoreAdapter onto MainFragment's more-apps grid; parseSplashJson passes it to
 * runOnUiThread so the adapter is set on the UI thread.
 */
package com.dalnetra.copypastephotoeditor.activities;

import com.dalnetra.copypastephotoeditor.ui.AppStoreAdapter;

class AppListUpdateRunnable implements Runnable {

    private final MainFragment mainFragment;
    private final AppStoreAdapter appAdapter;

    AppListUpdateRunnable(MainFragment mainFragment, AppStoreAdapter appAdapter) {
        this.mainFragment = mainFragment;
        this.appAdapter = appAdapter;
    }

    @Override
    public void run() {

        mainFragment.moreAppsGrid.setAdapter(appAdapter);
    }
}
