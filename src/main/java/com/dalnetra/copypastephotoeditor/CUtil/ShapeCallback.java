/*
 * Two hooks for a selection flow: one receives a region as a rectangle, path and point list; the
 * other a result object and an ImageCallback.
 */
package com.dalnetra.copypastephotoeditor.CUtil;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.dalnetra.copypastephotoeditor.CUtil.b.ImageCallback;

import java.util.List;

public interface ShapeCallback {
	public void onSelection(RectF rectRegion, Path pathRegion,
			List<PointF> listOfPoints);

	public void onResult(Object result, ImageCallback callback);
}
