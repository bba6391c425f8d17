package com.dalnetra.copypastephotoeditor.CUtil.b;

/**
 * An item kind BlendView can pick and edit but not draw. Nothing in the app creates one; only the
 * members BlendView calls are declared.
 */
public interface StickerItem {

	/**
	 * @return true if the point is on the item.
	 */
	public boolean a(float x, float y);

	/**
	 * @return the centre x.
	 */
	public float b();

	/**
	 * @return the centre y.
	 */
	public float c();

	/**
	 * @return the scale along x.
	 */
	public float d();

	/**
	 * @return the scale along y.
	 */
	public float e();

	/**
	 * @return the angle in radians.
	 */
	public float f();

	/**
	 * @return true if the item changed.
	 */
	public boolean a(ItemUtil state);
}
