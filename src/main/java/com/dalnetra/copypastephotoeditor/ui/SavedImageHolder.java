/*
 * Caches a saved-image row's frame, its picture, and its delete, share and set-as buttons.
 */
package com.dalnetra.copypastephotoeditor.ui;

import android.widget.FrameLayout;
import android.widget.ImageView;

class SavedImageHolder
{
    ImageView deleteButton;
    ImageView icon;
    public FrameLayout frame;
    ImageView setAsButton;
    ImageView shareButton;
}
