package com.dalnetra.copypastephotoeditor.Cactivities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * Click handler for the colour list: the clicked item is taken as a packed ARGB colour.
 */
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
        // The colour value is stored in selectedFontIndex despite its name; AddTextClickListener
        // later reads it from there as the text colour.
        activity.selectedFontIndex = ((Integer)adapterview.getItemAtPosition(i)).intValue();
        activity.editText.setTextColor(activity.selectedFontIndex);
        textView.setTextColor(activity.selectedFontIndex);
    }
}
