/*
 * Shows each colour of the colors list as a blank square swatch, StickerActivity.iconSize on each
 * side. The base ArrayAdapter builds the TextView for position i from its own list, and getView
 * paints it with the Integer at the same index in colors, so the two lists must match in order and
 * length.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

class ColorSwatchAdapter extends ArrayAdapter
{ 
	final StickerActivity activity;
    final ArrayList colors;


    ColorSwatchAdapter(StickerActivity stickerActivity, Context context, int i, List list, ArrayList arraylist)
    {
        super(context, i, list);
        activity = stickerActivity;
        colors=arraylist;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
       TextView textView = (TextView)super.getView(i, view, viewgroup);
       textView.setBackgroundColor(((Integer)colors.get(i)).intValue());
       // The text the base adapter put in is cleared so only the colour shows.
       textView.setText("");
       // Fresh AbsListView params are set first, so the cast on the next line always gets that
       // type.
       textView.setLayoutParams(new android.widget.AbsListView.LayoutParams(android.widget.AbsListView.LayoutParams.MATCH_PARENT, android.widget.AbsListView.LayoutParams.MATCH_PARENT));
       android.widget.AbsListView.LayoutParams layoutparams = (android.widget.AbsListView.LayoutParams)textView.getLayoutParams();
       layoutparams.width = StickerActivity.iconSize;
       layoutparams.height = StickerActivity.iconSize;
       textView.setLayoutParams(layoutparams);
       textView.requestLayout();
       return textView;
    }
}
