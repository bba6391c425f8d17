/*
 * Runnable started by MainFragment.fetchSplashJson that sends the splash request for a path ending
 * in AppConfig.versionCode, with SplashLoadCallback receiving the response.
 */
package com.dalnetra.copypastephotoeditor.activities;

import com.dalnetra.copypastephotoeditor.config.ApiClient;
import com.dalnetra.copypastephotoeditor.config.AppConfig;

class SplashLoadRunnable implements Runnable {

    final MainFragment mainFragment;

    SplashLoadRunnable(MainFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    @Override
    public void run() {

        ApiClient.sendRequest("", "unique_collection_spalsh-1/" + AppConfig.versionCode,
                false, new SplashLoadCallback(this));
    }
}
