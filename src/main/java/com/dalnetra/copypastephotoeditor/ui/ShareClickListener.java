/*
 * Shares the saved image at the captured position through the system chooser for ACTION_SEND with
 * an image MIME type.
 */
package com.dalnetra.copypastephotoeditor.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalnetra.copypastephotoeditor.gallery.ImageStore;

import java.io.File;

class ShareClickListener implements View.OnClickListener
{
    final SavedImagesAdapter adapter;
    final int position;

    ShareClickListener(SavedImagesAdapter savedImagesAdapter, int position)
    {
        this.adapter = savedImagesAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        // The caption is the app title, the words " Create By : ", then the store address.
        share.putExtra(Intent.EXTRA_TEXT, ImageStore.appTitle + " Create By : " + ImageStore.storeUrl);
        // The image is attached as a file URI built directly from the stored path.
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File((String) this.adapter.paths.get(this.position))));
        // The chooser lets the user pick a receiving app each time instead of using a default.
        this.adapter.activity.startActivity(Intent.createChooser(share, "Share Image using"));
    }
}
