/*
 * Runnable that sends the splash request for a fixed path ending in 9, with
 * ShareSplashLoadCallback handling the response for shareActivity.
 */
package com.dalnetra.copypastephotoeditor.activities;

import com.dalnetra.copypastephotoeditor.config.ApiClient;

class ShareSplashLoadRunnable implements Runnable {

    final ShareActivity shareActivity;

    ShareSplashLoadRunnable(ShareActivity shareActivity) {
        this.shareActivity = shareActivity;
    }

    @Override
    public void run() {

        ApiClient.sendRequest("", "unique_collection_spalsh-1/9",
                false, new ShareSplashLoadCallback(this));
    }
}
