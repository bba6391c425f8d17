/*
 * Caches a row's logo image view and name text view for reuse.
 */
package com.dalnetra.copypastephotoeditor.ui;

import android.widget.ImageView;
import android.widget.TextView;

class AppViewHolder
{
    ImageView logo;
    TextView name;
}
