/*
 * Item-click handler for ShareActivity's app grid that opens the link of the AppInfo at the tapped
 * position in AppConfig.itemList with an ACTION_VIEW intent.
 */
package com.dalnetra.copypastephotoeditor.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dalnetra.copypastephotoeditor.config.AppConfig;
import com.dalnetra.copypastephotoeditor.ui.AppInfo;

class ShareItemClickListener implements AdapterView.OnItemClickListener {

    private final ShareActivity activity;

    ShareItemClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {

        // The link comes from the AppInfo list that ShareActivity.showAppList builds.
        Uri uri = Uri.parse(((AppInfo) AppConfig.itemList.get(position)).getLink());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            // If no installed app handles the link, ActivityNotFoundException is caught and a long
            // toast shown instead of crashing.
            activity.startActivity(intent);
        }
        catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG)
                    .show();
        }
    }
}
