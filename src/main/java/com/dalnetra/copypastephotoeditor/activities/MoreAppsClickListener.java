/*
 * Item-click handler for MainFragment's more-apps grid: opens the link stored at the tapped
 * position in AppConfig.linkList with an ACTION_VIEW intent.
 */
package com.dalnetra.copypastephotoeditor.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dalnetra.copypastephotoeditor.config.AppConfig;

class MoreAppsClickListener implements AdapterView.OnItemClickListener {

    private final MainFragment mainFragment;

    MoreAppsClickListener(MainFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {

        // The position must be within the list that was current when
        // the adapter was built.
        Uri uri = Uri.parse(AppConfig.linkList.get(position));
        // With no app able to handle the link, startActivity throws ActivityNotFoundException and
        // a long toast is shown instead of a crash.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            mainFragment.startActivity(intent);
        }
        catch (ActivityNotFoundException e) {
            Toast.makeText(mainFragment.getActivity(), "You don't have Google Play installed", Toast
                    .LENGTH_LONG).show();
        }
    }
}
