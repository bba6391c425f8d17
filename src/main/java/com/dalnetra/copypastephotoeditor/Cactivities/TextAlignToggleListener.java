/*
 * Steps the text alignment through three states on each click, updating together the activity's
 * textAlignment code, the alignment button icon, editText and a preview TextView.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

class TextAlignToggleListener implements android.view.View.OnClickListener
{
	final StickerActivity activity;
	final TextView textView;
 TextAlignToggleListener(StickerActivity stickerActivity,TextView textview)
 {
     super();
     activity = stickerActivity;
     textView = textview;
 }

	@Override
	public void onClick(View view)
 {
     // cycles center -> right -> left -> center
     if(activity.textAlignment == 0)
     {
         // 0 means centre, 1 right and 2 left; with any other value a click changes nothing.
         activity.textAlignment = 1;
         activity.gravityButton.setImageDrawable(activity.getResources().getDrawable(com.dalnetra.copypastephotoeditor.R.drawable.ic_align_right));
         activity.editText.setGravity(Gravity.RIGHT);
         textView.setGravity(Gravity.RIGHT);
     } else
     if(activity.textAlignment == 1)
     {
         activity.gravityButton.setImageDrawable(activity.getResources().getDrawable(com.dalnetra.copypastephotoeditor.R.drawable.ic_align_left));
         activity.editText.setGravity(Gravity.LEFT);
         textView.setGravity(Gravity.LEFT);
         // The else-if chain allows one step per click; with separate ifs, 0 would run on through
         // 1 and 2 straight back to 0.
         activity.textAlignment = 2;
     } else
     if(activity.textAlignment == 2)
     {
         activity.textAlignment = 0;
         activity.gravityButton.setImageDrawable(activity.getResources().getDrawable(com.dalnetra.copypastephotoeditor.R.drawable.ic_aligncenter));
         activity.editText.setGravity(Gravity.CENTER);
         textView.setGravity(Gravity.CENTER);
     }
 }
}
