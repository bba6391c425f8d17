package com.dalnetra.copypastephotoeditor.CUtil.b;

import android.graphics.Canvas;

/**
 * An item kind BlendView can draw and edit besides BitmapStickerDrawable. Nothing in the app
 * creates one; only the members BlendView calls are declared.
 */
public interface ImageItem {

	public void a(Canvas canvas);

	/**
	 * @return true if the point is on the item.
	 */
	public boolean a(float x, float y);

	/**
	 * @return the centre x.
	 */
	public float a();

	/**
	 * @return the centre y.
	 */
	public float b();

	/**
	 * @return the scale along x.
	 */
	public float c();

	/**
	 * @return the scale along y.
	 */
	public float d();

	/**
	 * @return the angle in radians.
	 */
	public float e();

	/**
	 * @return true if the item changed.
	 */
	public boolean a(ItemUtil state);
}
