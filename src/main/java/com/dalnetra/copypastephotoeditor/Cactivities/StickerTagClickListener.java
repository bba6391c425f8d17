/*
 * Pastes a saved image onto StickerActivity's sticker view when an item in the paste list is
 * tapped. The item's string tag is passed to ScaledBitmapLoader along with the screen size. The
 * loaded bitmap is added as a sticker, and its bounds are fitted into cropRect to set the sticker
 * region. The paste list is hidden on every tap, even when the tag is empty or the load returns
 * nothing.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;

import com.dalnetra.copypastephotoeditor.CUtil.bitmap.ScaledBitmapLoader;
import com.dalnetra.copypastephotoeditor.CUtil.b.BitmapStickerDrawable;

class StickerTagClickListener implements View.OnClickListener {


    final StickerActivity stickerActivity;

    StickerTagClickListener(StickerActivity activity) {
        super();
        stickerActivity = activity;
    }

    @Override
    public void onClick(View v) {
        ScaledBitmapLoader loader = new ScaledBitmapLoader(stickerActivity, stickerActivity.screenSize.x, stickerActivity.screenSize.y);
        stickerActivity.pasteListLayout.setVisibility(View.GONE);
        stickerActivity.pasteListVisible = false;
        // The cast requires the tag to be a String or null. TextUtils.isEmpty treats both null and
        // an empty string as nothing to paste.
        String tag = (String) v.getTag();

        if (!TextUtils.isEmpty(tag)) {

            Bitmap bitmap = loader.load(tag, true);
            stickerActivity.getResources();
            // When the load returns null, nothing is added and the sticker view is left as it was.
            if (bitmap != null) {
                stickerActivity.stickerView.addSticker(new BitmapStickerDrawable(bitmap, stickerActivity.getResources()));
                // lastCutRect is the bitmap's own rectangle from the origin; for example, a 400 by
                // 300 bitmap gives 0,0 to 400,300.
                stickerActivity.lastCutRect = new RectF(0.0f, 0.0f,
                        bitmap.getWidth(), bitmap.getHeight());
                // fit the pasted bitmap into the crop area, keeping its aspect ratio
                Matrix matrix =
                        new Matrix();
                matrix.setRectToRect(stickerActivity.lastCutRect,
                        stickerActivity.cropRect, Matrix.ScaleToFit.CENTER);
                // cutBounds starts as a copy, so lastCutRect keeps the unscaled size. A 400 by 300
                // bitmap fitted into a 200 by 200 cropRect scales by 0.5 to 200 by 150, centered
                // vertically.
                stickerActivity.cutBounds =
                        new RectF(stickerActivity.lastCutRect);
                matrix.mapRect(stickerActivity.cutBounds);
                stickerActivity.stickerView.setRegion(stickerActivity.getBaseContext(), false,
                        stickerActivity.cutBounds);
                // invalidate forces a redraw, so the new sticker and its region appear at once.
                stickerActivity.stickerView.invalidate();
            }
        }
    }
}
