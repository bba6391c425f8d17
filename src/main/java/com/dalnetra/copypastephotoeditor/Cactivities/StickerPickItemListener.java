/*
 * Handles a tap in the sticker picker grid by building a StickerView for the tapped drawable and
 * placing it in stickerFrame before the dialog closes. A StickerOperationHandler is attached to
 * each new view, so later touches on it keep its place in stickerViews and the edit focus up to
 * date.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.dalnetra.copypastephotoeditor.sticker.StickerView;

/**
 * Adds the picked sticker to the frame, registers it in stickerViews and makes it the current edit
 * target.
 */
class StickerPickItemListener implements AdapterView.OnItemClickListener {


    final StickerActivity stickerActivity;
    final Dialog dialog;

    StickerPickItemListener(StickerActivity activity, Dialog dialog) {
        super();
        stickerActivity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {

        StickerView sticker = new StickerView(stickerActivity);
        // Position i indexes stickerList, so the list must still hold the category shown in the
        // grid when the tap arrives.
        stickerActivity.selectedStickerId = stickerActivity.stickerList.get(i);
        sticker.setImageResource(stickerActivity.selectedStickerId);
        // The handler holds both this listener and the new view, and reaches StickerActivity
        // through this listener's stickerActivity field.
        sticker.setOperationListener(new StickerOperationHandler(this, sticker));
        FrameLayout.LayoutParams fullParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        FrameLayout.LayoutParams smallParams = new
                android.widget.FrameLayout.LayoutParams(200, 200, Gravity.CENTER);

        sticker.setLayoutParams(smallParams);
        // addView with fullParams replaces the 200 by 200 params set just above, so the sticker
        // view is added filling the frame and centered.
        stickerActivity.stickerFrame.addView(sticker, fullParams);
        // The view is appended last in stickerViews, the position that
        // StickerOperationHandler.onTop moves a touched sticker to.
        stickerActivity.stickerViews.add(sticker);
        stickerActivity.setCurrentEdit(sticker);
        // Clearing stickerList after the pick leaves the next category click to fill it again.
        stickerActivity.stickerList.clear();
        dialog.dismiss();
    }
}
