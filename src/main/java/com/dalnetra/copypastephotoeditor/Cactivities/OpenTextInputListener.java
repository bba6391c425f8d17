/*
 * Forces the soft keyboard open for the activity's editText and hides both the font list and the
 * colour list, leaving the screen to typing. It is the counterpart of ShowPanelListener and
 * ShowTextPanelListener, which each hide the keyboard and show one panel.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class OpenTextInputListener implements android.view.View.OnClickListener {
    
	final StickerActivity activity;
    OpenTextInputListener(StickerActivity activity)
    {   super();
        this.activity = activity;
    }

	@Override
	public void onClick(View view)
    {
        InputMethodManager inputmethodmanager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputmethodmanager.showSoftInput(activity.editText, InputMethodManager.SHOW_FORCED);
        activity.fontListLayout.setVisibility(android.view.View.GONE);
        activity.colorListLayout.setVisibility(android.view.View.GONE);
    }
}
