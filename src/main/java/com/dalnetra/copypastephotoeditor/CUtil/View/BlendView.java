/*
 * Composites a base bitmap and a stack of movable items (images and stickers) into an offscreen
 * ARGB bitmap on every draw, then paints that over a solid color. The base bitmap is fit to the
 * view's width, or to its height when the width fit would overflow, and centered; the result is
 * kept in destRect. Items are drawn in list order, so the last one is on top; findItemAt scans
 * from the end and bringItemToFront moves an item to the end. onTouchEvent passes every event to a
 * TouchGestureHandler built with this view as its ItemEditor, and the editor methods copy the
 * latest touch into touchTracker so onDraw can mark fingers.
 */
package com.dalnetra.copypastephotoeditor.CUtil.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.dalnetra.copypastephotoeditor.CUtil.b.BitmapStickerDrawable;
import com.dalnetra.copypastephotoeditor.CUtil.b.ImageCallback;
import com.dalnetra.copypastephotoeditor.CUtil.b.ImageItem;
import com.dalnetra.copypastephotoeditor.CUtil.b.ItemEditor;
import com.dalnetra.copypastephotoeditor.CUtil.b.ItemUtil;
import com.dalnetra.copypastephotoeditor.CUtil.b.StickerItem;
import com.dalnetra.copypastephotoeditor.CUtil.b.TouchGestureHandler;

import java.util.ArrayList;

public class BlendView extends View implements ItemEditor {

    private ResultCallback actionListener;
    private Bitmap bitmap;
    private int color;
    /**
     * Bit 1 and bit 2 are read by exportItemState; the default of 1 sets only bit 1.
     */
    private int flags = 1;
    /**
     * Raw list of ImageItem, BitmapStickerDrawable and StickerItem objects; its order is the
     * drawing order.
     */
    private ArrayList items = new ArrayList();
    /**
     * Written only by the second loop of findItemAt.
     */
    private Object hitItem;
    private Paint layerPaint;
    private Paint backgroundPaint;
    private Paint clipPaint;
	Bitmap blendBitmap;

	/**
	 * Stays null until setBitmap runs or a draw happens with a bitmap set.
	 */
	public Rect destRect;
	public RectF destRectF = new RectF();

	private TouchGestureHandler touchHandler = new TouchGestureHandler(this);
	private ImageCallback touchTracker = new ImageCallback();
	private boolean drawTouchPoints = true;
	private Paint touchPaint = new Paint();

	public BlendView(Context context) {
        this(context, null);
		// Only the one-argument constructor sets the black background.
		setBackgroundColor(Color.BLACK);
        initPaints();
	}

	public BlendView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
        initPaints();
	}

	public BlendView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        initPaints();
	}

	private void drawTouchPoints(Canvas c) {
		// Points are drawn only while touchTracker reports a press.
		if (touchTracker.isDown()) {
			touchPaint.setColor(Color.GREEN);
			touchPaint.setStrokeWidth(1);
			touchPaint.setStyle(Paint.Style.STROKE);
			touchPaint.setAntiAlias(true);

			float[] x = touchTracker.getXs();
			float[] y = touchTracker.getYs();
			float[] pressure = touchTracker.getPressures();
			// At most two touch points are shown, each circle 40 times its pressure, and a
			// line joins them when there are two.
			int n = Math.min(touchTracker.getPointCount(), 2);
			for (int i = 0; i < n; i++)
				c.drawCircle(x[i], y[i], 20 * pressure[i] * 2, touchPaint);
			if (n == 2) {
				touchPaint.setStrokeWidth(2);
				c.drawLine(x[0], y[0], x[1], y[1], touchPaint);
			}
		}
	}

	/**
	 * Recycles the previous buffer and allocates a new view-sized one on every call, so the
	 * returned bitmap is valid only until the next draw; createBitmap rejects a zero width or
	 * height, so this needs a laid-out view.
	 */
	private Bitmap getBlendBitmap() {
		if (blendBitmap != null){
			blendBitmap.recycle();
			blendBitmap = null;
		}
		blendBitmap = Bitmap.createBitmap(getWidth(), (getHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(blendBitmap);
			// The rectangle is first fit to the view width, then refit to the height if needed.
			// For a 1080x1920 view and a 1000x2000 bitmap (ratio 0.5), the fitted height of 2160
			// exceeds 1920, so the width becomes 960 and left becomes 60, giving 60,0,1020,1920.
			if (bitmap != null) {
			float orgRatio = (float) bitmap.getWidth() / bitmap.getHeight();
			float fitHeight = getWidth() / orgRatio;
			float fitWidth = getWidth();
			destRectF.top = (getHeight() - fitHeight) / 2;
			destRectF.bottom = (getHeight() - fitHeight) / 2;
			destRectF.left = 0;
			destRectF.right = 0;
			if (fitHeight > getHeight() ) {
				fitHeight = getHeight();
				fitWidth = getHeight() * orgRatio;
				destRectF.left = (getWidth() - fitWidth) / 2;
				destRectF.right = (getWidth() - fitWidth) / 2;
				destRectF.top = 0;
				destRectF.bottom = 0;
			}
			// For a 1080x1920 view and a 2000x1000 bitmap (ratio 2), the fitted height is 540 and the
			// top is (1920-540)/2 = 690, giving the rect 0,690,1080,1230.
			destRect = new Rect(((int) destRectF.left), ((int) destRectF.top), (int) (fitWidth + destRectF.left), (int) (fitHeight + destRectF.top));
			// The rect is filled with the default opaque black paint, then the bitmap is drawn
			// with DST_IN. This keeps that fill only where the bitmap has alpha, so the bitmap's
			// shape acts as a mask and its colors are not drawn.
			canvas.drawRect(destRect, backgroundPaint);
			canvas.drawBitmap(bitmap, null, destRect, clipPaint);
		}

		int n = items.size();

		for (int i = 0; i < n; i++) {
			if (items.get(i) instanceof ImageItem) {
				((ImageItem) items.get(i)).draw(canvas);
			} else if (items.get(i) instanceof BitmapStickerDrawable) {
				// With no base bitmap, stickers are drawn normally; with one, SRC_IN keeps only
				// the sticker pixels that fall inside the masked shape. The one layerPaint is
				// shared by every sticker and reset for each.
				if (bitmap == null) {
					layerPaint.setXfermode(null);
					((BitmapStickerDrawable) items.get(i)).setPaint(layerPaint);

				} else {
					layerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
					((BitmapStickerDrawable) items.get(i)).setPaint(layerPaint);
				}
				((BitmapStickerDrawable) items.get(i)).draw(canvas);
			}
		}
		return blendBitmap;
	}

	// Returns 0 for a landscape bitmap, 1 otherwise.
	public int setBitmap(Bitmap bitmap) {
		float orgRatio = (float) bitmap.getWidth() / bitmap.getHeight();
		float fitHeight = getWidth() / orgRatio;
		float fitWidth = getWidth();
		destRectF.top = (getHeight() - fitHeight) / 2;
		destRectF.bottom = (getHeight() - fitHeight) / 2;
		destRectF.left = 0;
		destRectF.right = 0;
		if (fitHeight > getHeight() ) {
			fitHeight = getHeight();
			fitWidth = getHeight() * orgRatio;
			destRectF.left = (getWidth() - fitWidth) / 2;
			destRectF.right = (getWidth() - fitWidth) / 2;
			destRectF.top = 0;
			destRectF.bottom = 0;
			Log.e("View", getHeight() + " height : newHeight" + fitHeight );
		}
		destRect = new Rect(((int) destRectF.left), ((int) destRectF.top), (int) (fitWidth + destRectF.left), (int) (fitHeight + destRectF.top));
		if(bitmap.getWidth() > bitmap.getHeight()) {
			this.bitmap = bitmap;
            return 0;
        } else {
			this.bitmap = bitmap;
            return 1;
        }
	}

	@Override
	public Object findItemAt(ImageCallback touch) {
		
		float x = touch.getX();
		float y = touch.getY();
		int n = items.size();
		for (int i = n - 1; i >= 0; i--) {
			Object p = items.get(i);
            if(p instanceof ImageItem) {
                if (((ImageItem) p).containsPoint(x, y)) {
                    return p;
                }
            } else if(p instanceof BitmapStickerDrawable) {
                if(((BitmapStickerDrawable) p).containsPoint(x, y))
                    return p;
            }
		}
        for (int i = n - 1; i >= 0; i--) {
            hitItem = items.get(i);
            if(hitItem instanceof StickerItem) {
                if (((StickerItem) hitItem).containsPoint(x, y)) {
                    return hitItem;
                }
            }
        }
		return null;
	}

    @SuppressLint("NewApi")
    void initPaints() {
        // Forces a software layer from API 11 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        layerPaint = new Paint();
        layerPaint.setAntiAlias(true);
        // This initial mode is overwritten for each sticker in getBlendBitmap.
        layerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setDither(true);

        clipPaint = new Paint();
        clipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

    }


    /**
     * Fits the most recently added item to rectF when it is a BitmapStickerDrawable; both branches
     * do the same. With an empty list, get(size - 1) throws.
     */
    public void placeLastItem(Context context, boolean flip, RectF rectF) {
        Resources res = context.getResources();
        int size = items.size();
        if (flip) {
            if (items.get(size - 1) instanceof BitmapStickerDrawable)
                ((BitmapStickerDrawable) items.get(size -1)).coverRect(res, rectF);
        } else {
            if (items.get(size - 1) instanceof BitmapStickerDrawable)
                ((BitmapStickerDrawable) items.get(size -1)).coverRect(res, rectF);
        }

	}

	/**
	 * Does not redraw; the caller must invalidate.
	 */
	public void addItem(Object p) {
		items.add(p);
	}

	@Override
	public void reportItem(Object p, ImageCallback touch) {
		// Needs setOnActionListener to have been called first, otherwise actionListener is null.
		actionListener.onResult(p, touch);
	}

	@Override
	public void exportItemState(Object item, ItemUtil state) {
		// The last branch casts anything else to StickerItem, so any other type throws
		// ClassCastException.
		if(item instanceof ImageItem){
			ImageItem image = (ImageItem) item;
			// Bits 1 and 2 of flags are passed through as booleans, and the fourth argument is the
			// midpoint of the x and y scales.
			state.set(image.getCenterX(), image.getCenterY(),
					(flags & 2) == 0, (image.getScaleX() + image.getScaleY())
							/ 2, (flags & 2) != 0,
					image.getScaleX(), image.getScaleY(), (flags & 1) != 0,
					image.getAngle()
			);
		} else if(item instanceof BitmapStickerDrawable) {
			BitmapStickerDrawable drawable = (BitmapStickerDrawable) item;
			state.set(drawable.getCenterX(), drawable.getCenterY(),
					(flags & 2) == 0, (drawable.getScaleX() + drawable.getScaleY())
							/ 2, (flags & 2) != 0,
					drawable.getScaleX(), drawable.getScaleY(), (flags & 1) != 0,
					drawable.getAngle()
			);
		} else {
			StickerItem sticker = (StickerItem) item;
			state.set(sticker.getCenterX(), sticker.getCenterY(),
					(flags & 2) == 0, (sticker.getScaleX() + sticker.getScaleY())
							/ 2, (flags & 2) != 0,
					sticker.getScaleX(), sticker.getScaleY(), (flags & 1) != 0,
					sticker.getAngle()
			);
		}
	}

	@Override
	public boolean applyItemEdit(Object item, ItemUtil state, ImageCallback touch) {
		// The touch is copied before the update, so the next draw marks the current fingers.
		touchTracker.copyFrom(touch);
		boolean handled =false;

		if (item instanceof BitmapStickerDrawable) {
			BitmapStickerDrawable drawable = (BitmapStickerDrawable) item;
			handled = drawable.setState(state);

		} else if(item instanceof StickerItem) {
			StickerItem sticker = (StickerItem) item;
			handled = sticker.setState(state);
		} else {
			ImageItem image = (ImageItem)item;
			handled = image.setState(state);
		}

		// Redraws only when setState accepted the new state.
		if (handled)
			invalidate();
		return handled;
	}


    public void removeItem(Object item) {
	// Removes only the first occurrence; an absent item leaves the list unchanged.
	items.remove(item);
	invalidate();
    }

    @Override
    public void bringItemToFront(Object p, ImageCallback touch) {
	touchTracker.copyFrom(touch);
	// Moving the item to the end draws it last and makes findItemAt hit it first; a null item
	// still records the touch and redraws.
	if (p != null) {
	    items.remove(p);
	    items.add(p);
	}
	invalidate();
    }

    public boolean hasItems() {
	// Returns false for both a null and an empty list.
	if (items == null || items.size() <= 0)
	    return false;
	else
	    return true;


    }

	public void clearItems() {
		// Does not redraw.
		items.clear();
	}

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Areas of the blend bitmap that stay transparent show this color; touch marks are drawn
        // over everything.
        canvas.drawColor(color);
		canvas.drawBitmap(getBlendBitmap(),0,0,null);
		if (drawTouchPoints)
            drawTouchPoints(canvas);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

	public Rect getDestRect() {
		return destRect;
	}

	/**
	 * Returns the live list, so changes to it alter drawing and hit order.
	 */
	public ArrayList getImages() {
		return items;
	}

    @Override
    public boolean onTouchEvent(MotionEvent e) {
		return touchHandler.onTouchEvent(e);
	}

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setOnActionListener(ResultCallback actionListener) {
        this.actionListener = actionListener;
    }
}
