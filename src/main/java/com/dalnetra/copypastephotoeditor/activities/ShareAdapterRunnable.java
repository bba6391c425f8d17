/*
 * Runnable that sets a prepared ItemListAdapter on ShareActivity's appGrid; wrapping it in a
 * Runnable lets the caller post the change to the UI thread.
 */
package com.dalnetra.copypastephotoeditor.activities;

import com.dalnetra.copypastephotoeditor.ui.ItemListAdapter;

class ShareAdapterRunnable implements Runnable {

    private final ShareActivity activity;
    private final ItemListAdapter shareAdapter;

    ShareAdapterRunnable(ShareActivity activity, ItemListAdapter shareAdapter) {
        this.activity = activity;
        this.shareAdapter = shareAdapter;
    }

    @Override
    public void run() {

        activity.appGrid.setAdapter(shareAdapter);
    }
}
