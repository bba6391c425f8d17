/*
 * Applies the colour picked from a list to the activity's editText and a preview TextView.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class TextColorPickerListener implements android.widget.AdapterView.OnItemClickListener {
	
    final StickerActivity activity;
    final TextView textView;
    TextColorPickerListener(StickerActivity activity, TextView textview)
    {
        super();
        this.activity= activity;
        this.textView= textview;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, 
            long l)
    {
        // The colour is kept in textColor; AddTextClickListener
        // later reads it from there as the text colour.
        activity.textColor = ((Integer)adapterview.getItemAtPosition(i)).intValue();
        // The picked item must be an Integer colour value, or the cast above throws a
        // ClassCastException.
        activity.editText.setTextColor(activity.textColor);
        textView.setTextColor(activity.textColor);
    }
}
