package com.dalnetra.copypastephotoeditor.CUtil.View;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.dalnetra.copypastephotoeditor.CUtil.callback.ImageCallback;

import java.util.List;

/**
 * Callback for a finished selection, with its bounds, outline and points, and for a result.
 */
public interface SelectionCallback
{
	public void onSelection(RectF rectF,Path path,List<PointF> points);
	public void onResult(Object unit,ImageCallback imageCallback);
}
