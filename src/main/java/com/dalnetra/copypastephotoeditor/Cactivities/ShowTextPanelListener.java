/*
 * Opens the font panel, the mirror of ShowPanelListener: the font list is shown, the colour list
 * is hidden and the keyboard for editText is closed, so after this click only the font list is
 * open.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ShowTextPanelListener implements android.view.View.OnClickListener {

    final StickerActivity activity;
    
    ShowTextPanelListener(StickerActivity activity)
    {
        super();
    	this.activity = activity;
    }

	@Override
	public void onClick(View view)
    {
        activity.fontListLayout.setVisibility(android.view.View.VISIBLE);
        activity.colorListLayout.setVisibility(android.view.View.GONE);
        InputMethodManager inputmethodmanager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputmethodmanager.hideSoftInputFromWindow(activity.editText.getWindowToken(), 0);
    }
}
