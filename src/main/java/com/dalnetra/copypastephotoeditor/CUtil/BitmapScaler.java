/*
 * Draws a bitmap into a new ARGB_8888 bitmap of size w by h, centered, and recycles the input.
 */
package com.dalnetra.copypastephotoeditor.CUtil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public class BitmapScaler {
	public static Bitmap fitBitmap(Bitmap bitmap, int w, int h)
	{
		Matrix matrix = new Matrix();
		RectF src = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF dst = new RectF(0,0,w,h);
		Bitmap canvasBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(canvasBitmap);
		// Both rectangles start at 0,0, so this holds when the image is no wider than w and no
		// taller than h; it is then drawn at its own size.
		if(dst.contains(src))
		{
			// The centers of rectangles anchored at 0,0 equal half their sizes, so a 100x50 image
			// in 200x200 lands at 50,75 to 150,125.
			src.set(dst.centerX() - src.centerX(), dst.centerY() - src.centerY(), dst.centerX() + src.centerX(), dst.centerY() + src.centerY());
			canvas.drawBitmap(bitmap, null, src, null);
		}
		else
		{
			// A larger image is scaled down, keeping its aspect ratio, and centered.
			matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
			canvas.drawBitmap(bitmap, matrix, null);
		}
		if(bitmap!=null)
			bitmap.recycle();
		return canvasBitmap;
	}
}
