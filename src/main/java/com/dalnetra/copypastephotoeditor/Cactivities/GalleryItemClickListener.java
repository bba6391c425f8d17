/*
 * Opens the tapped gallery image in the next screen and passes its image URL as the "imgPath"
 * extra. The screen is BlendActivity when the gallery activity's isBlend flag is set, and
 * AdvancedImageDisplayScreen otherwise.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {


    final EditGalleryActivity galleryActivity;

    GalleryItemClickListener(EditGalleryActivity editgallery) {
        super();
        galleryActivity = editgallery;

    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        Log.v("KM", (new StringBuilder()).append("selected :").append(i).toString());
        // The adapter's image loader can be null, so its cache is cleared only when it exists,
        // before another activity starts.
        if (galleryActivity.adapter.imageLoader != null) {
            galleryActivity.adapter.imageLoader.clearCache();
        }

        if (galleryActivity.isBlend) {
            Intent ntent = new Intent(galleryActivity, BlendActivity.class);
            // Position i indexes items directly, so items must keep the same order as the
            // adapter's rows.
            ntent.putExtra("imgPath",

                    (galleryActivity.items.get(i)).getImageUrl());
            galleryActivity.startActivity(ntent);
        } else {
            Intent intent = new Intent(galleryActivity, AdvancedImageDisplayScreen.class);
            intent.putExtra("imgPath",

                    (galleryActivity.items.get(i)).getImageUrl());
            galleryActivity.startActivity(intent);
        }
    }
}
