/*
 * Applies the font picked from a list to both the activity's editText and a preview TextView. The
 * chosen Typeface is stored in the activity so AddTextClickListener later draws the sticker text
 * with it.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class FontPickerListener implements android.widget.AdapterView.OnItemClickListener {
   final StickerActivity activity;
   final TextView textView;
   FontPickerListener(StickerActivity activity, TextView textview)
   { 
       super();
       this.activity = activity;
       this.textView = textview;
   }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // Position i indexes fontNames directly, so the list must show the fonts in the same
        // order; each entry is an asset path.
        activity.typeface = Typeface.createFromAsset(activity.getAssets(), activity.fontNames[i]);
        activity.editText.setTypeface(activity.typeface);
        textView.setTypeface(activity.typeface);
    }
}
