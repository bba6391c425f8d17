/*
 * Declares two callbacks: onSelection gives a region as bounds, path and points; onResult gives an
 * object with an ImageCallback.
 */
package com.dalnetra.copypastephotoeditor.CUtil.View;

import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;

import com.dalnetra.copypastephotoeditor.CUtil.b.ImageCallback;

import java.util.List;

public interface SelectionCallback
{
	public void onSelection(RectF rectF,Path path,List<Point> points);
	public void onResult(Object item,ImageCallback touch);
}
