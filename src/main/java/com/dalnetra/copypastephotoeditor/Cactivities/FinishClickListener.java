/*
 * Closes the AdvancedImageDisplayScreen it was made with when the view it listens to is clicked.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.view.View;

class FinishClickListener implements android.view.View.OnClickListener {
final AdvancedImageDisplayScreen screen;

FinishClickListener(AdvancedImageDisplayScreen screen)
{
    super();
    this.screen=screen;
}

@Override
public void onClick(View view)
{
    screen.finish();
}
}
