/*
 * Click handler for a sticker category button that refills StickerActivity's shared stickerList
 * with the logo stickers and shows them in the given grid.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.view.View;
import android.widget.GridView;

import com.dalnetra.copypastephotoeditor.ui.StickerAdapter;

class StickerCategory4ClickListener implements View.OnClickListener {


    final StickerActivity stickerActivity;
    final GridView gridView;

    StickerCategory4ClickListener(StickerActivity activity, GridView gridView) {
        super();
        stickerActivity = activity;
        this.gridView = gridView;

    }

    @Override
    public void onClick(View v) {

        // Clearing first drops the previous category's entries before the logo loader fills the
        // same list.
        stickerActivity.stickerList.clear();
        stickerActivity.loadLogoStickers();
        // A new adapter is made on each click and stored on the activity, replacing the one that
        // other code reads as stickerAdapter.
        stickerActivity.stickerAdapter = new StickerAdapter(stickerActivity.getApplicationContext(), stickerActivity.stickerList);
        gridView.setAdapter(stickerActivity.stickerAdapter);

    }
}
