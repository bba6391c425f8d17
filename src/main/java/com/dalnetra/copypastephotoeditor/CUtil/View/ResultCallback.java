/*
 * Declares onResult, which passes an object together with an ImageCallback.
 */
package com.dalnetra.copypastephotoeditor.CUtil.View;

import com.dalnetra.copypastephotoeditor.CUtil.b.ImageCallback;

public interface ResultCallback
{
	public void onResult(Object item,ImageCallback touch);
}
