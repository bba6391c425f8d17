package com.dalnetra.copypastephotoeditor.CUtil.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.dalnetra.copypastephotoeditor.CUtil.DragMode;
import com.dalnetra.copypastephotoeditor.CUtil.PreferenceStore;
import com.dalnetra.copypastephotoeditor.CUtil.b.BitmapStickerDrawable;
import com.dalnetra.copypastephotoeditor.CUtil.b.ImageCallback;
import com.dalnetra.copypastephotoeditor.CUtil.b.ItemEditor;
import com.dalnetra.copypastephotoeditor.CUtil.b.ItemUtil;
import com.dalnetra.copypastephotoeditor.CUtil.b.TouchGestureHandler;
import com.dalnetra.copypastephotoeditor.Cactivities.CutMode;
import com.dalnetra.copypastephotoeditor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a photo fitted into the view. In cut mode the finger selects a piece of it: a free-hand
 * loop (SMART_CUT, reported on lift), an outline grown over several strokes (FREE_FORM), or a
 * circle or square that the finger moves and resizes; the last three are reported by performCut.
 * In paste mode the pasted pictures are moved, scaled and rotated with the fingers, as in
 * BlendView, and a long press on one goes to the listener's onResult. Everything is in view
 * coordinates.
 */
public class CutView extends View implements ItemEditor {

    /**
     * Where the photo is drawn: fitted into the view, keeping its aspect ratio, and centred. Whole
     * pixels, as CutActivity.rotateRect takes its size.
     */
    public Rect displayRect = new Rect();
    /**
     * The empty bands around the photo: left and top are displayRect's corner, right and bottom
     * the space past its far sides.
     */
    public Rect marginRect = new Rect();

    /**
     * Null until setBitmap. While it is null, cut touches are ignored, no selection is drawn, and
     * getViewSizeImage cannot draw.
     */
    private Bitmap bitmap;
    private boolean cutEnabled = true;
    private CutMode cutMode = CutMode.SMART_CUT;
    private SelectionCallback actionListener;

    /**
     * The outline in view coordinates. For SMART_CUT it is the current loop; for FREE_FORM it is
     * every stroke since the last reset.
     */
    private Path path = new Path();
    /**
     * One point per down and move, truncated to whole pixels. The listener gets a copy with each
     * report.
     */
    private ArrayList<Point> points = new ArrayList<Point>();
    /**
     * The outline of the last report; getViewSizeCroppedImage clips to it.
     */
    private Path selectionPath = new Path();
    /**
     * Shared by strokes and shape drags; each down resets it, so the two uses never mix.
     */
    private float lastX;
    private float lastY;

    /**
     * The square that holds the CIRCLE or SQUARE shape; its handle is the middle of the right side.
     */
    private RectF shapeRect = new RectF();
    /**
     * None whenever no shape drag is under way.
     */
    private DragMode dragMode = DragMode.None;

    private ArrayList<BitmapStickerDrawable> stickers = new ArrayList<BitmapStickerDrawable>();
    /**
     * Touches reach it only while cutEnabled is false.
     */
    private TouchGestureHandler touchHandler = new TouchGestureHandler(this);
    // As in BlendView: bit 1 lets the angle change, bit 2 would scale the axes apart.
    private int flags = 1;
    // The picture the finger went down on and its touch, for a long press.
    private Object pressedItem;
    /**
     * This is TouchGestureHandler's one touch object, refilled on every event. It therefore holds
     * the latest fingers, not those at the press.
     */
    private ImageCallback pressedTouch;
    private GestureDetector longPressDetector;

    private Paint bitmapPaint;
    private Paint outlinePaint;
    private Paint handlePaint;
    private float handleRadius;

    /**
     * Read from the preference on each down and cleared on lift or cancel.
     */
    private boolean showMagnifier;
    private float touchX;
    private float touchY;
    private Bitmap glassBitmap;
    private Bitmap magnifierBitmap;
    private Canvas magnifierCanvas;
    /**
     * Null until the first onSizeChanged with a positive glass size. It is set together with
     * magnifierBitmap, which onDraw checks.
     */
    private Rect magnifierRect;
    private Path magnifierClip = new Path();

    public CutView(Context context) {
        super(context);
        initView();
    }

    public CutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Stroke width and handle radius are in dp: 3 dp and 12 dp.
        float density = getResources().getDisplayMetrics().density;
        // Filtering smooths the photo when it is scaled into displayRect.
        bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

        outlinePaint = new Paint();
        outlinePaint.setAntiAlias(true);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeJoin(Paint.Join.ROUND);
        outlinePaint.setStrokeCap(Paint.Cap.ROUND);
        outlinePaint.setStrokeWidth(3 * density);
        outlinePaint.setColor(0xFFFFEB3B);

        handlePaint = new Paint();
        handlePaint.setAntiAlias(true);
        handlePaint.setStyle(Paint.Style.FILL);
        handlePaint.setColor(0xFFFFEB3B);
        handleRadius = 12 * density;

        glassBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.glass);

        // Fed only in paste mode. onLongPress fires while the finger is still down, after
        // TouchGestureHandler has set pressedItem.
        longPressDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                if (pressedItem != null)
                    reportItem(pressedItem, pressedTouch);
            }
        });
    }

    /**
     * Fits the photo into the view. Before layout the view has no size and this waits for
     * onSizeChanged.
     */
    private void fitBitmap() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0)
            return;
        // Example: a 2000x1000 photo in a 1080x1920 view gives scale min(0.54, 1.92) = 0.54 and w,
        // h = 1080, 540. displayRect is then (0, 690, 1080, 1230) and marginRect is (0, 690, 0,
        // 690).
        float scale = Math.min((float) getWidth() / bitmap.getWidth(),
                (float) getHeight() / bitmap.getHeight());
        int w = Math.round(bitmap.getWidth() * scale);
        int h = Math.round(bitmap.getHeight() * scale);
        // Right and bottom are left or top plus w or h, so the size stays exactly w by h despite
        // integer division.
        displayRect.set((getWidth() - w) / 2, (getHeight() - h) / 2,
                (getWidth() - w) / 2 + w, (getHeight() - h) / 2 + h);
        marginRect.set(displayRect.left, displayRect.top,
                getWidth() - displayRect.right, getHeight() - displayRect.bottom);
        // Every refit puts the shape back on the new displayRect and ends any drag.
        resetShape();
    }

    /**
     * Puts the shape back in the middle of the photo, half as wide as the photo's shorter side.
     */
    private void resetShape() {
        // Example: a 1080x540 displayRect gives half = 135, a 270 px square.
        float half = Math.min(displayRect.width(), displayRect.height()) / 4f;
        shapeRect.set(displayRect.exactCenterX() - half, displayRect.exactCenterY() - half,
                displayRect.exactCenterX() + half, displayRect.exactCenterY() + half);
        dragMode = DragMode.None;
    }

    private boolean isShapeMode() {
        // Every mode except these two is a shape. shapePath draws CIRCLE as a circle and any other
        // shape as a square.
        return cutMode != CutMode.SMART_CUT && cutMode != CutMode.FREE_FORM;
    }

    private Path shapePath() {
        Path shape = new Path();
        if (cutMode == CutMode.CIRCLE)
            shape.addCircle(shapeRect.centerX(), shapeRect.centerY(), shapeRect.width() / 2,
                    Path.Direction.CW);
        else
            shape.addRect(shapeRect, Path.Direction.CW);
        return shape;
    }

    /**
     * SMART_CUT starts a new loop; FREE_FORM joins the new stroke to the outline so far.
     */
    private void startStroke(float x, float y) {
        // The path is also empty after resetPath or setCutMode, so the first FREE_FORM stroke
        // starts with moveTo.
        if (cutMode == CutMode.SMART_CUT || path.isEmpty()) {
            path.reset();
            points.clear();
            path.moveTo(x, y);
        } else {
            // A straight segment joins the previous stroke's end to the new down point.
            path.lineTo(x, y);
        }
        points.add(new Point((int) x, (int) y));
        lastX = x;
        lastY = y;
    }

    /**
     * The curve lags half a step behind the finger; the lineTo on lift adds the rest.
     */
    private void extendStroke(float x, float y) {
        // Smoothed: the last point is the control point, the midpoint to the new one the end.
        path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
        points.add(new Point((int) x, (int) y));
        lastX = x;
        lastY = y;
    }

    /**
     * A touch on the handle resizes the shape; anywhere else it moves it.
     */
    private void startDrag(float x, float y) {
        // The hit area is twice the drawn handle radius, about 24 dp around the handle's centre.
        if (Math.hypot(x - shapeRect.right, y - shapeRect.centerY()) <= 2 * handleRadius)
            dragMode = DragMode.Grow;
        else
            dragMode = DragMode.Move;
        lastX = x;
        lastY = y;
    }

    private void drag(float x, float y) {
        if (dragMode == DragMode.Move) {
            // The shape may be moved off the photo; reportSelection limits the bounds only where
            // they overlap.
            shapeRect.offset(x - lastX, y - lastY);
        } else if (dragMode == DragMode.Grow) {
            float cx = shapeRect.centerX();
            float cy = shapeRect.centerY();
            // The centre stays fixed, and the larger axis distance to the finger sets half the
            // side. The floor of handleRadius keeps the shape at least 24 dp wide. Example: centre
            // (500, 800) with the finger at (620, 780) gives half = 120 and a rect of (380, 680,
            // 620, 920).
            float half = Math.max(Math.max(Math.abs(x - cx), Math.abs(y - cy)), handleRadius);
            shapeRect.set(cx - half, cy - half, cx + half, cy + half);
        }
        lastX = x;
        lastY = y;
    }

    /**
     * Sends a selection to the listener. The bounds are kept on the photo when they overlap it,
     * since only that part can be cut; the listener gets copies it may change.
     */
    private void reportSelection(Path selection, List<Point> selectionPoints) {
        // Callers always pass a path of their own, so later strokes leave this one unchanged.
        selectionPath = selection;
        RectF bounds = new RectF();
        selection.computeBounds(bounds, true);
        // If the bounds miss displayRect entirely, RectF.intersect returns false and leaves them
        // unclipped.
        bounds.intersect(displayRect.left, displayRect.top, displayRect.right, displayRect.bottom);
        if (actionListener != null)
            actionListener.onSelection(bounds, new Path(selection), selectionPoints);
    }

    /**
     * Deep copy: the listener may change the points without touching the live list.
     */
    private ArrayList<Point> copyPoints() {
        ArrayList<Point> copy = new ArrayList<Point>();
        for (Point p : points)
            copy.add(new Point(p));
        return copy;
    }

    /**
     * Reports the current selection: the outline so far, closed, or the shape. CutActivity's save
     * button calls this.
     */
    public void performCut() {
        // Shapes are reported with an empty point list.
        if (isShapeMode()) {
            reportSelection(shapePath(), new ArrayList<Point>());
        } else {
            // A copy is closed, so a FREE_FORM outline stays open and can take more strokes after
            // the report. With no stroke yet, the selection is empty.
            Path selection = new Path(path);
            selection.close();
            reportSelection(selection, copyPoints());
        }
    }

    /**
     * Clears the outline, so that the next stroke starts a new one.
     */
    public void resetPath() {
        path.reset();
        points.clear();
        invalidate();
    }

    /**
     * Sets how the finger cuts and starts over: the outline is cleared and the shape put back.
     */
    public void setCutMode(CutMode mode) {
        cutMode = mode;
        path.reset();
        points.clear();
        resetShape();
        invalidate();
    }

    public CutMode getCutMode() {
        return cutMode;
    }

    /**
     * @param cut true: the finger cuts; false: it moves the pasted pictures.
     */
    public void setMode(boolean cut) {
        cutEnabled = cut;
        invalidate();
    }

    public void setOnActionListener(SelectionCallback actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * With null, fitBitmap returns early and displayRect keeps its last value.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        fitBitmap();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * @return a new view-sized bitmap with the photo where it is shown, transparent around it.
     */
    public Bitmap getViewSizeImage() {
        // Needs a photo and a laid-out view; Bitmap.createBitmap throws for a zero width or
        // height.
        Bitmap result = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap, null, displayRect, bitmapPaint);
        return result;
    }

    /**
     * @return getViewSizeImage clipped to the last reported selection: transparent outside it.
     */
    public Bitmap getViewSizeCroppedImage() {
        Bitmap result = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Before any selection the path is empty, so nothing is drawn and the result is fully
        // transparent.
        canvas.clipPath(selectionPath);
        canvas.drawBitmap(bitmap, null, displayRect, bitmapPaint);
        return result;
    }

    /**
     * Adds a pasted picture on top. The caller redraws; this may run off the main thread.
     */
    public void addSticker(BitmapStickerDrawable sticker) {
        // No invalidate here, because this may run off the main thread.
        stickers.add(sticker);
    }

    /**
     * Places the last added picture in rectF, as BlendView.placeLastItem; flip changes nothing.
     */
    public void setRegion(Context context, boolean flip, RectF rectF) {
        // At least one picture must have been added, or get throws.
        stickers.get(stickers.size() - 1).coverRect(context.getResources(), rectF);
    }

    public void removeSticker(Object item) {
        // BitmapStickerDrawable does not override equals, so this removes by identity.
        stickers.remove(item);
        invalidate();
    }

    public void clearStickers() {
        stickers.clear();
        invalidate();
    }

    /**
     * @return the photo with the pasted pictures on it, as one bitmap the size of the shown photo
     *         (of the view when there is no photo).
     */
    public Bitmap getTextureBitmap() {
        // Example: displayRect (0, 690, 1080, 1230) gives a 1080x540 bitmap drawn with
        // translate(0, -690). No outline or glass is drawn into it.
        Rect area = bitmap != null ? displayRect : new Rect(0, 0, getWidth(), getHeight());
        Bitmap result = Bitmap.createBitmap(area.width(), area.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.translate(-area.left, -area.top);
        drawContent(canvas);
        return result;
    }

    @Override
    public Object findItemAt(ImageCallback touch) {
        // From the end, so the topmost picture wins.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            // Only the first finger picks.
            if (stickers.get(i).containsPoint(touch.getX(), touch.getY()))
                return stickers.get(i);
        }
        return null;
    }

    @Override
    public void reportItem(Object item, ImageCallback touch) {
        if (actionListener != null)
            actionListener.onResult(item, touch);
    }

    @Override
    public void exportItemState(Object item, ItemUtil state) {
        BitmapStickerDrawable sticker = (BitmapStickerDrawable) item;
        // With flags = 1, uniform scale and angle are enabled. The uniform scale is the mean of
        // both axes, so scales of 1.2 and 0.8 become 1.0 on the first edit.
        state.set(sticker.getCenterX(), sticker.getCenterY(),
                (flags & 2) == 0, (sticker.getScaleX() + sticker.getScaleY()) / 2, (flags & 2) != 0,
                sticker.getScaleX(), sticker.getScaleY(), (flags & 1) != 0,
                sticker.getAngle());
    }

    @Override
    public boolean applyItemEdit(Object item, ItemUtil state, ImageCallback touch) {
        boolean handled = ((BitmapStickerDrawable) item).setState(state);
        if (handled)
            invalidate();
        return handled;
    }

    @Override
    public void bringItemToFront(Object item, ImageCallback touch) {
        // Also called with null on lift and on moves over no picture, which stops a pending long
        // press from reporting.
        pressedItem = item;
        pressedTouch = touch;
        // Removing and re-adding moves the picture to the end: drawn last, hit first.
        if (item != null) {
            stickers.remove(item);
            stickers.add((BitmapStickerDrawable) item);
        }
        invalidate();
    }

    /**
     * The photo, then the pictures in list order, so the last one is on top. This is shared by the
     * screen, the glass and getTextureBitmap.
     */
    private void drawContent(Canvas canvas) {
        if (bitmap != null)
            canvas.drawBitmap(bitmap, null, displayRect, bitmapPaint);
        for (BitmapStickerDrawable sticker : stickers)
            sticker.draw(canvas);
    }

    private void drawSelection(Canvas canvas) {
        if (isShapeMode()) {
            canvas.drawPath(shapePath(), outlinePaint);
            // This is the same point startDrag tests for a grab.
            canvas.drawCircle(shapeRect.right, shapeRect.centerY(), handleRadius, handlePaint);
        } else {
            canvas.drawPath(path, outlinePaint);
        }
    }

    /**
     * Draws the view around the finger at twice the size in a round glass, in a top corner; the
     * glass moves to the other corner when the finger comes under it.
     */
    private void drawMagnifier(Canvas canvas) {
        int size = magnifierBitmap.getWidth();
        // Example: with a 1080-wide view and a 520 px glass, left switches between 20 and 1080 -
        // 520 - 20 = 540.
        if (magnifierRect.contains((int) touchX, (int) touchY)) {
            int left = magnifierRect.left == 20 ? getWidth() - size - 20 : 20;
            magnifierRect.offsetTo(left, 20);
        }

        // Clears the last frame; the round clip leaves the corners transparent.
        magnifierBitmap.eraseColor(Color.TRANSPARENT);
        magnifierCanvas.save();
        magnifierCanvas.clipPath(magnifierClip);
        magnifierCanvas.drawColor(Color.BLACK);
        // The finger's point lands on the glass centre.
        magnifierCanvas.translate(size / 2f - 2 * touchX, size / 2f - 2 * touchY);
        magnifierCanvas.scale(2, 2);
        drawContent(magnifierCanvas);
        drawSelection(magnifierCanvas);
        magnifierCanvas.restore();
        // Drawn after restore, so the glass image is not cut by the round clip.
        magnifierCanvas.drawBitmap(glassBitmap, null, new Rect(0, 0, size, size), null);

        canvas.drawBitmap(magnifierBitmap, null, magnifierRect, null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        fitBitmap();
        // The glass is half the shorter side less a 20 px margin, as in EraseView.
        int size = Math.min(w, h) / 2 - 20;
        if (size > 0) {
            magnifierBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            magnifierCanvas = new Canvas(magnifierBitmap);
            magnifierRect = new Rect(20, 20, 20 + size, 20 + size);
            magnifierClip.reset();
            magnifierClip.addCircle(size / 2f, size / 2f, size / 2f, Path.Direction.CW);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawContent(canvas);
        // The outline is shown only in cut mode with a photo.
        if (cutEnabled && bitmap != null)
            drawSelection(canvas);
        if (showMagnifier && magnifierBitmap != null)
            drawMagnifier(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both get every event; touchHandler always returns true, so the view keeps the gesture.
        if (!cutEnabled) {
            // A finger resting on a picture for the long-press time reports it to the listener.
            longPressDetector.onTouchEvent(event);
            return touchHandler.onTouchEvent(event);
        }
        // Nothing to cut until the photo is shown.
        if (bitmap == null)
            return false;

        float x = event.getX();
        float y = event.getY();
        touchX = x;
        touchY = y;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                showMagnifier = PreferenceStore.isCutMagnifyEnabled(getContext());
                if (isShapeMode())
                    startDrag(x, y);
                else
                    startStroke(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (isShapeMode())
                    drag(x, y);
                else
                    extendStroke(x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                showMagnifier = false;
                if (isShapeMode()) {
                    dragMode = DragMode.None;
                } else {
                    // Also for FREE_FORM, so the smoothed stroke reaches the lift point.
                    path.lineTo(x, y);
                    // The loop is done with the lift (a tap draws none); the outline waits for
                    // performCut.
                    if (cutMode == CutMode.SMART_CUT && points.size() > 1
                            && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        path.close();
                        reportSelection(new Path(path), copyPoints());
                    }
                }
                break;
        }
        // Redraws on every event, which also moves the glass with the finger.
        invalidate();
        return true;
    }
}
