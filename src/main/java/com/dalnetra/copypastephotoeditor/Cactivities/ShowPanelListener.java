/*
 * Opens the colour panel: the keyboard for editText is hidden, the colour list is shown and the
 * font list is hidden, so after this click only the colour list is open.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ShowPanelListener
    implements android.view.View.OnClickListener
{

    final StickerActivity activity;

    ShowPanelListener(StickerActivity activity)
    {
        super();
    	this.activity = activity;
    }

	@Override
	public void onClick(View view)
    {
        InputMethodManager inputmethodmanager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputmethodmanager.hideSoftInputFromWindow(activity.editText.getWindowToken(), 0);
        activity.colorListLayout.setVisibility(android.view.View.VISIBLE);
        activity.fontListLayout.setVisibility(android.view.View.GONE);
    }
}
