/*
 * Caches a thumbnail row's logo image view and name text view for reuse.
 */
package com.dalnetra.copypastephotoeditor.ui;

import android.widget.ImageView;
import android.widget.TextView;

class ThumbnailViewHolder
{
    ImageView logo;
    TextView name;
}
