/*
 * Forwards a click on the view it is attached to into the activity's backHandler by calling its
 * onFinish, with no checks of its own.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.view.View;

class ActionClickListener implements android.view.View.OnClickListener
{ 
	final StickerActivity activity;
   ActionClickListener(StickerActivity stickerActivity)
   {   
       super();
	   activity = stickerActivity;
   }

    @Override
    public void onClick(View view)
    {
        activity.backHandler.onFinish();
    }
}
