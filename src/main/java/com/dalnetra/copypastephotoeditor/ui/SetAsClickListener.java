/*
 * Sets the saved image at the captured position as the system wallpaper through the adapter's
 * setWallpaper, passing a fixed title string.
 */
package com.dalnetra.copypastephotoeditor.ui;

import android.view.View;

class SetAsClickListener implements View.OnClickListener
{
    final SavedImagesAdapter adapter;
    final int position;

    SetAsClickListener(SavedImagesAdapter savedImagesAdapter, int position)
    {
        this.adapter = savedImagesAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        // Reads the path at call time, so the position must still be valid in paths when the
        // button is tapped.
        this.adapter.setWallpaper("Photo Funia", (String) this.adapter.paths.get(this.position));
    }
}
