/*
 * Pairs a Path with its own Paint copy plus size and alpha values, and draws the path with that
 * paint.
 */
package com.dalnetra.copypastephotoeditor.CUtil;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class PathStroke 
{
	private Path path;
	private Paint paint;
	private int size,alpha;
	public PathStroke(Path path, int size, int alpha, Paint paint) 
	{
		// Copying means later changes to the caller's Paint do not alter this stroke.
		this.paint = new Paint(paint);
		this.path = path;
		this.size = size;
		setAlpha(alpha);
		
	}
	
	public Path getPath() {
		return path;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public void draw(Canvas canvas)
	{
		canvas.drawPath(path, paint);
	}
	
	public int getSize() {
		return size;
	}

}
