package com.dalnetra.copypastephotoeditor.CUtil.b;

/**
 * An item kind BlendView can pick and edit but not draw. Nothing in the app creates one; only the
 * members BlendView calls are declared.
 */
public interface StickerItem {

	/**
	 * @return true if the point is on the item.
	 */
	public boolean containsPoint(float x, float y);

	/**
	 * @return the centre x.
	 */
	public float getCenterX();

	/**
	 * @return the centre y.
	 */
	public float getCenterY();

	/**
	 * @return the scale along x.
	 */
	public float getScaleX();

	/**
	 * @return the scale along y.
	 */
	public float getScaleY();

	/**
	 * @return the angle in radians.
	 */
	public float getAngle();

	/**
	 * @return true if the item changed.
	 */
	public boolean setState(ItemUtil state);
}
