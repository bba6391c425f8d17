package com.dalnetra.copypastephotoeditor.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.dalnetra.copypastephotoeditor.R;

/**
 * A clip-art sticker laid over the photo. The view fills its parent and draws its picture at a
 * centre point, scale and angle. It takes only the touches that land on the picture or, in edit,
 * on a handle, so the touches around it reach the views below. In edit the picture is framed,
 * with a delete handle at its top left corner and a rotate/scale handle at its bottom right; a
 * drag anywhere else on the picture moves it.
 */
public class StickerView extends View
{
	/**
	 * MODE_DELETE only arms the delete; it fires on ACTION_UP, so the tap must start on the
	 * handle.
	 */
	private static final int MODE_NONE = 0, MODE_MOVE = 1, MODE_ROTATE = 2, MODE_DELETE = 3;

	private Bitmap bitmap;
	private Bitmap deleteHandle;
	private Bitmap rotateHandle;
	private Matrix matrix = new Matrix();
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * angle is in degrees, as Matrix.postRotate takes it; a new sticker starts at scale 1 and
	 * angle 0.
	 */
	private float centerX, centerY, scale = 1, angle;
	private boolean inEdit;
	private int mode = MODE_NONE;
	private float lastX, lastY;
	private float startDistance, startAngle, startScale, startRotation;
	private StickerOperationCallback operationListener;

	public StickerView(Context context)
	{
		super(context);
		deleteHandle = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_delete);
		rotateHandle = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_rotate);
		framePaint.setColor(Color.WHITE);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
	}

	public void setImageResource(int resId)
	{
		setBitmap(BitmapFactory.decodeResource(getResources(), resId));
	}

	/**
	 * Set before the view is laid out: the first layout centres the picture.
	 */
	public void setBitmap(Bitmap bitmap)
	{
		this.bitmap = bitmap;
		invalidate();
	}

	public void setOperationListener(StickerOperationCallback operationListener)
	{
		this.operationListener = operationListener;
	}

	/**
	 * In edit the frame and the handles are drawn and the handles answer touches.
	 */
	public void setInEdit(boolean inEdit)
	{
		this.inEdit = inEdit;
		invalidate();
	}

	/**
	 * Tells the listener that the picture was touched.
	 */
	protected void notifyEdit()
	{
		operationListener.onTop(this);
		operationListener.onEdit(this);
	}

	/**
	 * Tells the listener that the delete handle was tapped; the listener removes the view.
	 */
	protected void notifyDelete()
	{
		operationListener.onDeleteClick();
	}

	/**
	 * The first size centres the picture, scaled down to fit 80% of the view if it is larger.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		// oldw and oldh are 0 only on the first layout, so later size changes keep the user's
		// placement. Example: a 1000x800 view and a 2000x500 picture give min(1, min(0.4, 1.28)) =
		// 0.4. bitmap must already be set here.
		if (oldw == 0 && oldh == 0)
		{
			centerX = w / 2f;
			centerY = h / 2f;
			scale = Math.min(1f, Math.min(0.8f * w / bitmap.getWidth(), 0.8f * h / bitmap.getHeight()));
		}
	}

	private void updateMatrix()
	{
		matrix.reset();
		// The order matters: the picture's centre is moved to the origin, scaled and turned about
		// it, then placed at centerX, centerY.
		matrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
		matrix.postScale(scale, scale);
		matrix.postRotate(angle);
		matrix.postTranslate(centerX, centerY);
	}

	/**
	 * The picture's corners on the view, clockwise from the top left, as x,y pairs.
	 */
	private float[] corners()
	{
		float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
		matrix.mapPoints(points);
		return points;
	}

	private boolean onPicture(float x, float y)
	{
		Matrix inverse = new Matrix();
		matrix.invert(inverse);
		float[] point = {x, y};
		inverse.mapPoints(point);
		// Mapping the touch back into bitmap coordinates makes the hit test follow rotation and
		// scale, not the screen-aligned bounds.
		return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
	}

	private boolean onHandle(float x, float y, float handleX, float handleY, Bitmap handle)
	{
		// Hits a circle around the corner with a radius of half the handle's larger side, matching
		// the handle drawn centred on that corner.
		return Math.hypot(x - handleX, y - handleY) <= Math.max(handle.getWidth(), handle.getHeight()) / 2f;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// The matrix is rebuilt on each draw, because centre, scale and angle are its only source.
		updateMatrix();
		canvas.drawBitmap(bitmap, matrix, paint);
		if (inEdit)
		{
			float[] c = corners();
			for (int i = 0; i < 8; i += 2)
			{
				// (i + 2) % 8 wraps the last edge back to the first corner, closing the frame.
				canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], framePaint);
			}
			// c[0],c[1] is the top-left corner and c[4],c[5] the bottom-right; each handle is
			// drawn centred on its corner.
			canvas.drawBitmap(deleteHandle, c[0] - deleteHandle.getWidth() / 2f, c[1] - deleteHandle.getHeight() / 2f, null);
			canvas.drawBitmap(rotateHandle, c[4] - rotateHandle.getWidth() / 2f, c[5] - rotateHandle.getHeight() / 2f, null);
		}
	}

	/**
	 * The rotate/scale handle turns and scales the picture about its centre by the finger's angle
	 * and distance from it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		float x = event.getX();
		float y = event.getY();
		switch (event.getActionMasked())
		{
		case MotionEvent.ACTION_DOWN:
			// The matrix may have changed since the last draw, so it is rebuilt before hit
			// testing.
			updateMatrix();
			float[] c = corners();
			// Delete is tested before rotate, and both before the picture, so a touch on a handle
			// over the picture never starts a move.
			if (inEdit && onHandle(x, y, c[0], c[1], deleteHandle))
			{
				mode = MODE_DELETE;
			} else if (inEdit && onHandle(x, y, c[4], c[5], rotateHandle))
			{
				mode = MODE_ROTATE;
				// The starting distance and angle from the centre are kept, so each move is
				// measured against the gesture's start rather than added up step by step.
				startDistance = (float) Math.hypot(x - centerX, y - centerY);
				startAngle = (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
				startScale = scale;
				startRotation = angle;
			} else if (onPicture(x, y))
			{
				mode = MODE_MOVE;
			} else
			{
				// Returning false leaves the whole gesture to the views below.
				return false;
			}
			lastX = x;
			lastY = y;
			// Every accepted touch down reports through notifyEdit, a touch on the delete handle
			// included.
			notifyEdit();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (mode == MODE_MOVE)
			{
				centerX += x - lastX;
				centerY += y - lastY;
			} else if (mode == MODE_ROTATE)
			{
				// Example: a finger that starts 100 px from the centre at scale 1 and is now 150
				// px away gives scale 1.5.
				scale = startScale * (float) Math.hypot(x - centerX, y - centerY) / startDistance;
				// Example: a finger that starts at 0 degrees and is now at 90 degrees adds 90 to
				// the starting angle.
				angle = startRotation + (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX)) - startAngle;
			}
			lastX = x;
			lastY = y;
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
			// Delete fires only on release, and the listener removes the view.
			if (mode == MODE_DELETE)
			{
				notifyDelete();
			}
			mode = MODE_NONE;
			return true;
		}
		return true;
	}
}
