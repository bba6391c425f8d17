/*
 * Click handler for a sticker category button that refills StickerActivity's shared stickerList
 * with set B and shows it in the given grid.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.view.View;
import android.widget.GridView;

import com.dalnetra.copypastephotoeditor.ui.StickerAdapter;

class StickerCategory1ClickListener implements View.OnClickListener {


    final StickerActivity stickerActivity;
    final GridView gridView;

    StickerCategory1ClickListener(StickerActivity stickeractivity, GridView gridView) {
        super();
        stickerActivity = stickeractivity;
        this.gridView = gridView;
    }

    @Override
    public void onClick(View v) {
        // Clearing first drops the previous category's entries before the set B loader fills the
        // same list.
        stickerActivity.stickerList.clear();
        stickerActivity.loadStickerSetB();
        // A new adapter is made on each click and also stored on the activity, so other code that
        // reads stickerAdapter sees the current one.
        stickerActivity.stickerAdapter = new StickerAdapter(stickerActivity.getApplicationContext(), stickerActivity.stickerList);
        gridView.setAdapter(stickerActivity.stickerAdapter);
    }
}
