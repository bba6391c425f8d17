package com.dalnetra.copypastephotoeditor.CUtil.b;

/**
 * The position, scale and angle of an item, and which of them a gesture may change.
 */
public class ItemUtil {
	/**
	 * A plain holder: set overwrites every field without checks.
	 */
	private float x;
	private float y;
	/**
	 * When both scale flags are set, BitmapStickerDrawable.setState uses the uniform scale.
	 * TouchGestureHandler scales scaleX and scaleY even when only the uniform scale is enabled.
	 */
	private boolean scaleEnabled;
	private float scale;
	private boolean scaleXYEnabled;
	private float scaleX;
	private float scaleY;
	private boolean angleEnabled;
	private float angle;

	/**
	 * @param x             centre x
	 * @param y             centre y
	 * @param scaleEnabled  true if a pinch changes the scale, the same on both axes
	 * @param scale         the scale on both axes
	 * @param scaleXYEnabled true if a pinch changes scaleX and scaleY
	 * @param angleEnabled  true if a twist changes the angle
	 * @param angle         the angle in radians, clockwise
	 */
	public void set(float x, float y, boolean scaleEnabled, float scale, boolean scaleXYEnabled,
			float scaleX, float scaleY, boolean angleEnabled, float angle) {
		this.x = x;
		this.y = y;
		this.scaleEnabled = scaleEnabled;
		this.scale = scale;
		this.scaleXYEnabled = scaleXYEnabled;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.angleEnabled = angleEnabled;
		this.angle = angle;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public boolean isScaleEnabled() {
		return scaleEnabled;
	}

	public float getScale() {
		return scale;
	}

	public boolean isScaleXYEnabled() {
		return scaleXYEnabled;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public boolean isAngleEnabled() {
		return angleEnabled;
	}

	public float getAngle() {
		return angle;
	}
}
