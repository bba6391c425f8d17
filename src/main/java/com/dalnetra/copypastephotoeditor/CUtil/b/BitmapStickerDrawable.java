package com.dalnetra.copypastephotoeditor.CUtil.b;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * A picture laid over a view: a bitmap drawn at a centre point, scaled on each axis and turned
 * by an angle. Until it is placed, it sits where the bitmap would be drawn at 0,0.
 */
public class BitmapStickerDrawable {
	/**
	 * Drawn at its natural size times the scale.
	 */
	private Bitmap bitmap;
	private Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private float centerX;
	private float centerY;
	private float scaleX = 1;
	private float scaleY = 1;
	private float angle;

	/**
	 * The resources are not needed to draw a bitmap.
	 */
	public BitmapStickerDrawable(Bitmap bitmap, Resources resources) {
		this.bitmap = bitmap;
		// Half the bitmap size, so its top-left corner sits at 0,0 until placed.
		centerX = bitmap.getWidth() / 2f;
		centerY = bitmap.getHeight() / 2f;
	}

	public void draw(Canvas canvas) {
		canvas.save();
		// Order matters: the bitmap is scaled about its centre in its own axes, then turned, then
		// moved to the centre. containsPoint undoes the same steps.
		canvas.translate(centerX, centerY);
		// The angle is stored in radians; Canvas.rotate takes degrees, clockwise on screen.
		canvas.rotate((float) Math.toDegrees(angle));
		canvas.scale(scaleX, scaleY);
		canvas.drawBitmap(bitmap, -bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f, paint);
		canvas.restore();
	}

	/**
	 * Sets the paint the bitmap is drawn with, for example one with a transfer mode.
	 */
	public void setPaint(Paint paint) {
		this.paint = paint;
	}

	/**
	 * @return true if the point lies on the scaled and turned bitmap.
	 */
	public boolean containsPoint(float x, float y) {
		float dx = x - centerX;
		float dy = y - centerY;
		// Turning the point back by the angle puts it in the bitmap's own axes.
		double cos = Math.cos(angle);
		double sin = Math.sin(angle);
		// Rotating by minus the angle brings the point into the bitmap's axes. abs keeps mirrored,
		// negative scales hittable.
		double localX = dx * cos + dy * sin;
		double localY = -dx * sin + dy * cos;
		return Math.abs(localX) <= Math.abs(bitmap.getWidth() * scaleX) / 2
				&& Math.abs(localY) <= Math.abs(bitmap.getHeight() * scaleY) / 2;
	}

	/**
	 * @return the centre x.
	 */
	public float getCenterX() {
		return centerX;
	}

	/**
	 * @return the centre y.
	 */
	public float getCenterY() {
		return centerY;
	}

	/**
	 * @return the scale along x.
	 */
	public float getScaleX() {
		return scaleX;
	}

	/**
	 * @return the scale along y.
	 */
	public float getScaleY() {
		return scaleY;
	}

	/**
	 * @return the angle in radians, clockwise.
	 */
	public float getAngle() {
		return angle;
	}

	/**
	 * Takes the state's centre, and its scale and angle where the state enables them. A uniform
	 * scale is used on both axes.
	 *
	 * @return true if anything changed.
	 */
	public boolean setState(ItemUtil state) {
		float newScaleX = scaleX;
		float newScaleY = scaleY;
		float newAngle = angle;
		if (state.isScaleEnabled()) {
			newScaleX = state.getScale();
			newScaleY = state.getScale();
		} else if (state.isScaleXYEnabled()) {
			newScaleX = state.getScaleX();
			newScaleY = state.getScaleY();
		}
		if (state.isAngleEnabled())
			newAngle = state.getAngle();
		// Exact float comparison: any difference at all counts as a change.
		boolean changed = centerX != state.getX() || centerY != state.getY() || scaleX != newScaleX
				|| scaleY != newScaleY || angle != newAngle;
		centerX = state.getX();
		centerY = state.getY();
		scaleX = newScaleX;
		scaleY = newScaleY;
		angle = newAngle;
		return changed;
	}

	/**
	 * Centres the bitmap in the rect at the smallest uniform scale that covers the rect.
	 * A rect of the bitmap's own aspect ratio is filled exactly; BlendActivity's background is
	 * cropped to its rect. The resources are not needed.
	 */
	public void coverRect(Resources resources, RectF rect) {
		// Example: a 400x200 bitmap into a 300x300 rect gives max(0.75, 1.5) = 1.5. The bitmap
		// becomes 600x300 and overhangs 150 px on each side.
		float scale = Math.max(rect.width() / bitmap.getWidth(), rect.height() / bitmap.getHeight());
		scaleX = scale;
		scaleY = scale;
		centerX = rect.centerX();
		centerY = rect.centerY();
	}

	/**
	 * Does not redraw; the caller invalidates.
	 */
	public void setScaleX(float scaleX) {
		this.scaleX = scaleX;
	}

	public void setScaleY(float scaleY) {
		this.scaleY = scaleY;
	}
}
