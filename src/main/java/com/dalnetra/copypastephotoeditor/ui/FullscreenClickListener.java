/*
 * Shows the image behind a tapped thumbnail in a translucent, untitled dialog that fills the
 * screen and closes on a touch outside it.
 */
package com.dalnetra.copypastephotoeditor.ui;

import android.app.Dialog;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dalnetra.copypastephotoeditor.R;
import com.dalnetra.copypastephotoeditor.gallery.ImageStore;

class FullscreenClickListener implements View.OnClickListener
{
    final SavedImagesAdapter adapter;
    final int position;

    FullscreenClickListener(SavedImagesAdapter savedImagesAdapter, int position)
    {
        this.adapter = savedImagesAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        Dialog dialog = new Dialog(adapter.activity, android.R.style.Theme_Translucent);
        DisplayMetrics metrics = new DisplayMetrics();
        adapter.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The dialog fills the screen.
        int screenHeight = metrics.heightPixels;
        int screenWidth = metrics.widthPixels;
        // Window features must be requested before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.layout_fullscreen_image);
        // Set after setContentView, this sizes the window to the full display pixels, for example
        // 1080 by 1920, instead of wrapping its content.
        dialog.getWindow().setLayout(screenWidth, screenHeight);
        dialog.setCanceledOnTouchOutside(true);
        ImageView picView = (ImageView) dialog.findViewById(R.id.imgDisplay);

        // The path comes from ImageStore.imagePaths, not from the adapter's list. The dialog shows
        // the tapped image only while both lists hold the same paths in the same order.
        picView.setImageURI(Uri.parse((String) ImageStore.imagePaths.get(this.position)));
        dialog.show();
    }
}
