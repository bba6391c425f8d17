package com.dalnetra.copypastephotoeditor.Cactivities;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Click handler that opens the soft keyboard for editText and hides both the font and colour
 * panels.
 */
class OpenTextInputListener implements android.view.View.OnClickListener {
    
	final StickerActivity activity;
    OpenTextInputListener(StickerActivity activity)
    {   super();
        this.activity = activity;
    }

	@Override
	public void onClick(View view)
    {
        InputMethodManager inputmethodmanager = (InputMethodManager)activity.getSystemService("input_method");
        // Flag value 2 is InputMethodManager.SHOW_FORCED.
        inputmethodmanager.showSoftInput(activity.editText, 2);
        activity.fontListLayout.setVisibility(android.view.View.GONE);
        activity.colorListLayout.setVisibility(android.view.View.GONE);
    }
}
