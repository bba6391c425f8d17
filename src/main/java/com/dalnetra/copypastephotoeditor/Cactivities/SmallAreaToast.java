/*
 * Shows a short toast asking the user to draw a larger loop; as a Runnable it can be posted to the
 * UI thread.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.widget.Toast;

class SmallAreaToast implements Runnable {
final StickerActivity activity;
SmallAreaToast(StickerActivity activity)
{
    super();

	   this.activity = activity;

}

@Override
public void run()
{
    Toast.makeText(activity, "Too small area to Cut. Please Draw a loop over larger area to cut.", Toast.LENGTH_SHORT).show();
}
}
