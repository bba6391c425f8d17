/*
 * Shows an image that can be panned, pinch-scaled and rotated, and lets the finger draw strokes
 * that either clear pixels to transparent or paint a solid colour over them. Outside zoom mode a
 * touch builds a Path in screen coordinates. On lift, commitStroke maps that path back into bitmap
 * space by undoing the pan, rotation and scale used in onDraw, renders new bitmaps from it and
 * pushes the result onto the undo history. The current image lives in a static field and is
 * mirrored into AppConstants and SharedBitmap, so other code sees each commit, undo and redo.
 * setBitmaps needs a laid-out view, and setLoadListener reports when the view first has a size.
 * While drawing, a circular magnifier can show an enlarged view of the area under the finger.
 */
package com.dalnetra.copypastephotoeditor.CUtil.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dalnetra.copypastephotoeditor.R;
import com.dalnetra.copypastephotoeditor.CUtil.AppConstants;
import com.dalnetra.copypastephotoeditor.CUtil.BitmapHistory;
import com.dalnetra.copypastephotoeditor.CUtil.BitmapScaler;
import com.dalnetra.copypastephotoeditor.CUtil.Callback;
import com.dalnetra.copypastephotoeditor.CUtil.PathStroke;
import com.dalnetra.copypastephotoeditor.CUtil.PinchZoomDetector;
import com.dalnetra.copypastephotoeditor.CUtil.PinchZoomListener;
import com.dalnetra.copypastephotoeditor.CUtil.PreferenceStore;
import com.dalnetra.copypastephotoeditor.CUtil.RotationDetector;
import com.dalnetra.copypastephotoeditor.CUtil.RotationListener;
import com.dalnetra.copypastephotoeditor.CUtil.SharedBitmap;

import java.util.ArrayList;

public class EraseView extends View implements RotationListener, PinchZoomListener {

    /**
     * When true, touches pan, scale and rotate instead of drawing, and onDraw draws the strokes
     * inside the image transform.
     */
    public boolean zoomEnabled;
    public boolean autoMode;
    public boolean showOverlay;
    private static final int BACKGROUND_COLOR = Color.parseColor("#37343b");


    private Rect sourceRect;

    /**
     * Gates pan moves in handlePanEvent; scale and rotation callbacks clear it so a pinch does not
     * also pan.
     */
    private boolean touching;


    private Paint fillPaint;
    /**
     * Pan step of the latest move, added to panX and panY.
     */
    private float deltaX;
    private float deltaY;
    /**
     * True while the magnifier's right edge is past the middle of the view; decides which side it
     * jumps to when the finger enters it.
     */
    private boolean magnifierOnRight;
    /**
     * On-screen square of the magnifier, with a side of half the display width minus 20 px, for
     * example 520 px on a 1080 px display; a left edge of 0 means it has not been placed yet.
     */
    private Rect magnifierRect;
    /**
     * Same size as magnifierRect but at the origin: the target area inside magnifierBitmap.
     */
    private Rect previewRect;
    int touchCount;
    private boolean showMagnifier;
    private Bitmap magnifierBitmap;
    private Bitmap glassBitmap;
    private Canvas magnifierCanvas;

    private RotationDetector rotateGesture;


    private PinchZoomDetector scaleGesture;


    /**
     * Applied about the view centre in onDraw; mapTouchPoint divides by it, so it must never
     * be zero.
     */
    private float scaleFactor = 1.0f;
    private float downX =  0.0f;
    private float downY =  0.0f;
    private float panX =  0.0f;
    private float panY =  0.0f;


    private Paint checkerPaint;
    private BitmapHistory history;
    private Path currentPath;
    /**
     * PathStroke entries for the stroke being committed; commitStroke empties it after rendering,
     * so it is empty between strokes.
     */
    private ArrayList strokes;
    private float lastX;
    private float lastY;
    private Path cursorPath;
    private Paint strokePaint;
    /**
     * Brush width in screen pixels; the render methods divide it by scaleFactor to get bitmap
     * pixels.
     */
    private int strokeWidth;
    private int strokeMode;
    private boolean effectMode;
    /**
     * Multiplies the sampled square in drawMagnifier; at 1.0 the magnifier shows the area at twice
     * its size.
     */
    private float magnifierScale;
    boolean paintMode;
    /**
     * SRC_IN keeps the overlay only where the destination already has pixels, so it never shows
     * over erased areas.
     */
    Paint maskPaint;
    /**
     * rotationAngle holds committed rotation; rotationDelta is the live gesture angle, folded into
     * rotationAngle on ACTION_UP and when another finger comes down.
     */
    private float rotationAngle = 0.0f;
    private float rotationDelta = 0.0f;
    /**
     * Current image being edited; static, so every instance shares it, and it is replaced on each
     * commit, undo and redo.
     */
    private static Bitmap sharedBitmap;




    private Context context;


    /**
     * Overlay image drawn through maskPaint over the edited bitmap; it comes from the second
     * argument of setBitmaps.
     */
    private Bitmap originalBitmap;
    /**
     * Touch point mapped into bitmap coordinates by mapTouchPoint; used to sample the magnifier.
     */
    private float touchY;
    private float touchX;
    /**
     * Display size read in initView; only the width is used here, to size the magnifier.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * Raw touch position in view coordinates, updated on every touch event.
     */
    private float curX;
    private float curY;
    /**
     * One-shot listener fired by onSizeChanged on the first non-zero size, then dropped.
     */
    private Callback loadListener;

    /**
     * All three constructors run the same setup, then create the detectors that call back into
     * onRotate and onScale.
     */
    public EraseView(Context context) {
        super(context);
        this.context = context;
        initView(context);
        rotateGesture = new RotationDetector(this);
        scaleGesture = new PinchZoomDetector(this);
    }

    public EraseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
        rotateGesture = new RotationDetector(this);
        scaleGesture = new PinchZoomDetector(this);
    }

    public EraseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
        rotateGesture = new RotationDetector(this);
        scaleGesture = new PinchZoomDetector(this);
    }

    /**
     * Clearing touching stops an ongoing pan; handlePanEvent ignores moves until the next
     * ACTION_DOWN.
     */
    private void setScaleFactor(float scale){
        touching = false;
        scaleFactor = scale;
    }

    /**
     * Starts a new stroke and clears the magnifier's cursor trace, so the magnifier shows only the
     * current stroke.
     */
    private void startStroke(float x, float y) {
        currentPath.reset();
        currentPath.moveTo(x, y);
        lastX = x;
        lastY = y;
        cursorPath.reset();
    }

    @SuppressLint("NewApi")
    private void initView(Context context){
        viewWidth = context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        viewHeight = context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;


        magnifierScale = 1.0f;
        autoMode = false;
        magnifierOnRight = true;
        zoomEnabled = false;
        touching = false;
        effectMode = false;
        touchCount = 0;
        deltaX = 0.0f;
        deltaY = 0.0f;
        showOverlay = false;
        showMagnifier = false;
        strokes = new ArrayList();
        strokeMode = 0;
        strokeWidth = 50;
        strokePaint = new Paint();
        history = new BitmapHistory(getContext());

        this.context = context;

        currentPath = new Path();
        cursorPath = new Path();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(this.strokeWidth);
        // CLEAR sets the stroked pixels to fully transparent, which is how erasing works;
        // setPaintMode swaps this for a solid colour.
        strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        strokePaint.setColor(Color.TRANSPARENT);
        setPaintMode(false);
        // Draws the view in a software layer so the CLEAR and SRC_IN transfer modes act on the
        // view's own pixels.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.BLACK);
        glassBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.glass);

        sourceRect = new Rect();
        // Integer division: on a 1080 px display the side is 1080/2 - 20 = 520 px.
        magnifierRect = new Rect(0, 0, (viewWidth / 2) - 20, (viewWidth / 2) - 20);
        previewRect = new Rect(0, 0, magnifierRect.width(), magnifierRect.height());
        magnifierBitmap = Bitmap.createBitmap(magnifierRect.width(), magnifierRect.height(), Bitmap.Config.ARGB_8888 );
        magnifierCanvas = new Canvas(magnifierBitmap);

        Bitmap tileBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.tr_tile);

        checkerPaint = new Paint();

        // A stored background colour of 0 selects a repeating tile image as the backdrop; any
        // other value is used as a solid colour.
        if(PreferenceStore.getBackgroundColor(getContext()) == 0) {
            checkerPaint.setShader(new BitmapShader(tileBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        }else{
            checkerPaint.setColor(PreferenceStore.getBackgroundColor(getContext()));
        }

        maskPaint = new Paint();
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    /**
     * Changes the path in place: it offsets first, then rotates and scales about the pivot. With
     * rotation 360 - angle, offset -pan and scale 1/scaleFactor this undoes onDraw's translate,
     * scale and rotate. Example with a 1000 px wide view, scale 2, no pan and no rotation: x = 700
     * becomes (700 - 500) / 2 + 500 = 600. Calling it twice on the same path applies the mapping
     * twice.
     */
    private void transformPath(Path path, float rotation, float offsetX, float offsetY, float scale, float pivotX, float pivotY) {
        path.offset(offsetX, offsetY, path);
        Matrix mx = new Matrix();
        mx.postRotate(rotation, pivotX, pivotY);
        mx.postScale(scale, scale, pivotX, pivotY);
        path.transform(mx);
    }

    /**
     * Pan builds up step by step: each move adds the distance since the previous event, then makes
     * the current point the new reference. Moves count only after a DOWN has set touching.
     */
    private void handlePanEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                touching = true;
                break;

            case MotionEvent.ACTION_UP:
                downX = 0f;
                downY = 0f;
                deltaX = 0f;
                deltaY = 0f;
                touching = false;
                break;

            case MotionEvent.ACTION_MOVE:
                if (touching) {
                    deltaX = event.getX() - downX;
                    deltaY = event.getY() - downY;
                    panX += deltaX;
                    panY += deltaY;
                    downX = event.getX();
                    downY = event.getY();
                    invalidate();
                }
                break;
        }
    }



    /**
     * Joins touch samples with straight segments; there is no smoothing.
     */
    private void extendStroke(float x, float y) {
        currentPath.lineTo(x, y);
        lastX = x;
        lastY = y;
    }

    /**
     * Drawn through maskPaint, so the overlay appears only over pixels already on the canvas.
     */
    private void drawOverlay(Canvas c) {
        if (originalBitmap != null) {
            c.drawBitmap(originalBitmap, 0, 0, maskPaint);
        }
    }

    /**
     * Rendering order matters: getOriginalErasedBitmap reads the previous AppConstants.savedBitmap
     * before it is replaced, and all three renders draw from strokes, so strokes.clear must come
     * after them. currentPath is replaced before rendering, so the finished stroke reaches the
     * renders only through strokes.
     */
    private void commitStroke() {
        // Adds a final segment to the last point, so a tap with no moves still leaves a segment
        // that the round cap draws as a dot.
        currentPath.lineTo(lastX, lastY);
        strokes.add(new PathStroke(currentPath, strokeWidth, strokeMode,strokePaint));
        currentPath = new Path();

        sharedBitmap = getErasedBitmap();
        AppConstants.savedBitmap=getOriginalErasedBitmap();
        if(SharedBitmap.bitmap != null) {
            // The flipped copy is refreshed only when a shared bitmap already exists, since
            // getFlippedErasedBitmap draws from it.
            SharedBitmap.bitmap = getFlippedErasedBitmap();
        }
        System.gc();

        history.push(sharedBitmap);
        strokes.clear();
        invalidate();
        cursorPath.reset();
    }



    /**
     * Maps one screen point into bitmap space with the inverse of onDraw's transform: subtract
     * pan, turn back by the total angle, then divide by scaleFactor about the centre. A
     * scaleFactor of 0 would divide by zero.
     */
    private void mapTouchPoint(){
        touchX = curX - panX;
        touchY = curY - panY;

        Matrix mx = new Matrix();
        float invAngle = 360 - (rotationAngle + rotationDelta);
        mx.postRotate(invAngle, getWidth()/2, getHeight()/2);
        mx.postScale(1 / scaleFactor, 1 / scaleFactor, getWidth()/2, getHeight()/2);
        float[] pts = new float[]{touchX,touchY};
        mx.mapPoints(pts);
        touchX = pts[0];
        touchY = pts[1];
    }

    /**
     * Runs only when the bitmap is smaller than the view in both directions, and picks the larger
     * scale that still fits. Example with a 1000x1600 view and a 500x400 bitmap: widthScale = 2
     * gives a height of 800 ≤ 1600, so the scale is 2, not the height scale of 4. The pinch
     * detector is given the same scale so the next pinch continues from it.
     */
    private void fitBitmapToView(){
        if ((sharedBitmap.getWidth()<getWidth()) && (sharedBitmap.getHeight()<getHeight())) {


            float heightScale = getHeight() * 1.0f / sharedBitmap.getHeight();
            float widthScale = getWidth() * 1.0f / sharedBitmap.getWidth();
            float fitHeight = widthScale * sharedBitmap.getHeight();

            if (fitHeight <= getHeight()){
                scaleFactor = widthScale;
            }else{
                scaleFactor = heightScale;
            }

            this.scaleGesture.setScale(this.scaleFactor);

        }
    }

    /**
     * Updates all three shared references so other code sees the restored image; if the history
     * returns null the image stays as it was but the view still redraws.
     */
    public void undo(){
        if (history.canUndo()) {
            Bitmap bi = history.undo();
            if (bi != null) {
                sharedBitmap = bi;
                AppConstants.savedBitmap = sharedBitmap;
                SharedBitmap.bitmap = sharedBitmap;
                System.gc();
            }
            invalidate();
        }
    }


    /**
     * Takes effect on later drawing; a committed PathStroke keeps the width it was created with.
     */
    public void setBrushSize(int size) {
        strokeWidth = size;
    }

    /**
     * mainBitmap becomes the editable image, maskBitmap the overlay; both are fitted to the view
     * size, so call only after layout.
     */
    public void setBitmaps(Bitmap mainBitmap,Bitmap maskBitmap) {
        originalBitmap =maskBitmap;
        sharedBitmap =mainBitmap;

        // Fitted to the view size, which is 0 before layout; that is why a laid-out view is
        // needed.
        sharedBitmap = BitmapScaler.fitBitmap(sharedBitmap, getWidth(), getHeight());

        if(originalBitmap != null){
            originalBitmap = BitmapScaler.fitBitmap(originalBitmap, getWidth(), getHeight());}

        fitBitmapToView();

        // Both shared references point at the same bitmap object as sharedBitmap.
        AppConstants.savedBitmap = AppConstants.tempBitmap = sharedBitmap;

        // First history entry, which gives undo a base state.
        history.push(this.sharedBitmap);
        invalidate();
    }


    public void drawMagnifier(Canvas canvas) {
        // On the first draw the magnifier is placed 20 px from the left edge and centred
        // vertically.
        if (magnifierRect.left == 0) {
            magnifierRect
                    .offsetTo(20, canvas.getHeight() / 2 - magnifierRect.height() / 2);
        }

        if (getWidth() / 2 < magnifierRect.right) {
            magnifierOnRight = true;
        } else if (getWidth() / 2 > magnifierRect.left) {
            magnifierOnRight = false;
        }

        // When the finger moves under the magnifier, the magnifier jumps to the opposite side so
        // it never covers the touch.
        if (magnifierRect.contains((int) curX, (int) curY) && magnifierOnRight) {
            magnifierRect
                    .offsetTo(20,
                            canvas.getHeight() / 2 - magnifierRect.height() / 2);
        }

        if (magnifierRect.contains((int) curX, (int) curY) && !magnifierOnRight) {
            magnifierRect
                    .offsetTo(
                            canvas.getWidth()
                                    - (magnifierRect.width() + 20),
                            canvas.getHeight() / 2 - magnifierRect.height() / 2);
        }

        // Half the side of the sampled square in bitmap space; for a 520 px magnifier it is 520/4
        // = 130, so 260 source pixels fill 520 preview pixels (2x).
        int halfSide = (int) (magnifierRect.width() / 4 * magnifierScale);
        sourceRect = new Rect((int)touchX - halfSide, (int)touchY - halfSide,
                (int)touchX + halfSide, (int)touchY + halfSide);
        Paint p = new Paint();
        p.setAntiAlias(true);

        // Clips the magnifier canvas to a circle, fills an opaque disc, then draws the image with
        // SRC_IN so it shows only inside the disc.
        Path clipCircleForBitmap = new Path();
        clipCircleForBitmap.addCircle(previewRect.centerX(),
                previewRect.centerY(), previewRect.width() / 2, Path.Direction.CW);
        magnifierCanvas.clipPath(clipCircleForBitmap);

        magnifierCanvas.drawCircle(previewRect.centerX(),
                previewRect.centerY(), previewRect.width() / 2, p);
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        magnifierCanvas.drawBitmap(sharedBitmap, sourceRect,
                previewRect, p);


        // Brush width in magnifier pixels: doubled for the 2x zoom and divided by scaleFactor into
        // bitmap space; a 50 px brush at scale 1 gives 100 px.
        Paint sp = new Paint(strokePaint);
        sp.setStrokeWidth(strokeWidth * (1 / magnifierScale) * 2 / scaleFactor);
        // The cursor trace is stored in doubled bitmap coordinates; it is shifted so the current
        // point lands at the magnifier centre, drawn, then shifted back for the next frame.
        float cx =  touchX * 2;
        float cy =  touchY * 2;
        if(cursorPath.isEmpty())
            cursorPath.moveTo(cx, cy);
        else
            cursorPath.lineTo(cx, cy);

        cursorPath.offset(-cx, -cy);
        cursorPath.offset(magnifierRect.width()/2, magnifierRect.width()/2);
        magnifierCanvas.drawPath(cursorPath, sp);
        cursorPath.offset(-magnifierRect.width()/2, -magnifierRect.width()/2);
        cursorPath.offset(cx, cy);

        if (originalBitmap != null) {
            magnifierCanvas.drawBitmap(originalBitmap, sourceRect,
                    previewRect, maskPaint);

        }

        magnifierCanvas.drawBitmap(glassBitmap, null, previewRect, null);

        // A disc in the background paint behind the magnifier, so erased, transparent areas show
        // the backdrop.
        canvas.drawCircle(magnifierRect.centerX(), magnifierRect.centerY(),
                ((magnifierRect.width() / 2)), checkerPaint);

        // The source was sampled unrotated, so the magnifier image is turned by the same total
        // angle as the main image.
        canvas.save();
        canvas.rotate((rotationAngle + rotationDelta), magnifierRect.centerX(),
                magnifierRect.centerY());

        canvas.drawBitmap(magnifierBitmap, null, magnifierRect, null);
        canvas.restore();


    }

    @Override
    public void onRotate(RotationDetector rotateDetector) {
        // Rotation applies only in zoom mode; the live angle stays in rotationDelta until the
        // gesture ends.
        if (isZoomEnabled()) {
            touching = false;
            this.rotationDelta = rotateDetector.getAngle();
            invalidate();
        }
    }

    @Override
    public void onScale(PinchZoomDetector scaleDetector) {
        // Scale applies only in zoom mode; setScaleFactor also stops any pan in progress.
        if( isZoomEnabled() ){
            this.setScaleFactor(scaleDetector.getScale());
            invalidate();
        }
    }



    /**
     * Paint mode draws a solid opaque colour with no transfer mode; erase mode goes back to CLEAR
     * and removes any mask filter.
     */
    public void setPaintMode(boolean paintMode) {
        this.paintMode = paintMode;
        if (this.paintMode){
            strokePaint.setXfermode(null);
            strokePaint.setColor(Color.parseColor("#e5e5e5"));
        }else{
            strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            strokePaint.setColor(Color.TRANSPARENT);
            strokePaint.setMaskFilter(null);
        }
    }

    /**
     * Mirrors undo: it updates the same shared references and still redraws when the history
     * returns null.
     */
    public void redo(){
        if(history.canRedo()){
            Bitmap bmp = history.redo();
            if(bmp != null) {
                sharedBitmap = bmp;
                AppConstants.savedBitmap = sharedBitmap;
                SharedBitmap.bitmap = sharedBitmap;
                System.gc();
            }
            invalidate();
        }
     }

    /*
     * Recycles All the Bitmaps used
     */
    public void recycleAllBitmaps(){
        // Releases the history, then recycles and nulls the edited image and all shared copies;
        // after this onDraw draws nothing until a bitmap is set again.
        history.cleanup(context);

        if (sharedBitmap != null && !sharedBitmap.isRecycled()){
            sharedBitmap.recycle();

            sharedBitmap=null;
        }

        if(AppConstants.savedBitmap!=null){
            AppConstants.savedBitmap.recycle();
            AppConstants.savedBitmap=null;
        }

        if(AppConstants.tempBitmap!=null){
            AppConstants.tempBitmap.recycle();
            AppConstants.tempBitmap=null;
        }

        if(SharedBitmap.bitmap != null){
            SharedBitmap.bitmap.recycle();
            SharedBitmap.bitmap=null;
        }


        System.gc();

    }




    public boolean isZoomEnabled() {
        return zoomEnabled;
    }

    /**
     * Also recycles the glass and magnifier bitmaps, after which the magnifier cannot be drawn;
     * sharedBitmap keeps its reference, and onDraw skips it because it checks isRecycled.
     */
    public void recycleBitmaps() {
        if (glassBitmap != null) {
            glassBitmap.recycle();
        }

        if (magnifierBitmap != null) {
            magnifierBitmap.recycle();
        }

        if (sharedBitmap != null){
            sharedBitmap.recycle();
        }

        if(AppConstants.savedBitmap!=null){
            AppConstants.savedBitmap.recycle();
            AppConstants.savedBitmap=null;
        }

        if(AppConstants.tempBitmap!=null){
            AppConstants.tempBitmap.recycle();
            AppConstants.tempBitmap=null;
        }

        System.gc();

    }

    public boolean isEffectMode() {
        return effectMode;
    }

    /**
     * Renders into a new view-sized bitmap: the current image at the origin, then each path mapped
     * into bitmap space with its width divided by scaleFactor (a 50 px brush at scale 2 gives 25
     * px). Only the committed rotationAngle is used, so the gesture delta is not included.
     */
    public Bitmap getErasedBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);

        if(!sharedBitmap.isRecycled())
            canvas.drawBitmap(sharedBitmap, 0, 0, null);

        for (PathStroke stroke : (ArrayList<PathStroke>) strokes) {
            Path path = stroke.getPath();
            strokePaint.setStrokeWidth(stroke.getSize() * (1 / scaleFactor));
            transformPath(path, 360 - rotationAngle, -panX, -panY,
                    1 / scaleFactor, canvas.getWidth() / 2, canvas.getHeight() / 2);
            canvas.drawPath(path, strokePaint);
        }
        strokePaint.setStrokeWidth(strokeWidth * (1 / scaleFactor));

        transformPath(currentPath, 360 - rotationAngle, -panX, -panY,
                1 / scaleFactor, canvas.getWidth() / 2, canvas.getHeight() / 2);

        canvas.drawPath(currentPath, strokePaint);
        // Restores the screen-space width that onDraw uses for the live path.
        strokePaint.setStrokeWidth(strokeWidth);
        // The overlay is drawn into the result, so the returned bitmap contains it.
        drawOverlay(canvas);
        return bitmap;
    }


    /**
     * Same as getErasedBitmap but starts from SharedBitmap.bitmap, which must be non-null, draws
     * the paths in screen coordinates and adds no overlay.
     */
    public Bitmap getFlippedErasedBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);

        if(!SharedBitmap.bitmap.isRecycled())
            canvas.drawBitmap(SharedBitmap.bitmap, 0, 0, null);

        for (PathStroke stroke : (ArrayList<PathStroke>) strokes) {
            Path path = stroke.getPath();
            strokePaint.setStrokeWidth(stroke.getSize() * (1 / scaleFactor));

            canvas.drawPath(path, strokePaint);
        }
        strokePaint.setStrokeWidth(strokeWidth * (1 / scaleFactor));

        canvas.drawPath(currentPath, strokePaint);
        strokePaint.setStrokeWidth(strokeWidth);
         return bitmap;
    }

    /**
     * Starts from AppConstants.savedBitmap, which must be non-null, and draws strokes through
     * PathStroke.draw with their own stored settings, then adds the overlay.
     */
    public Bitmap getOriginalErasedBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);

        if(!AppConstants.savedBitmap.isRecycled())
            canvas.drawBitmap(AppConstants.savedBitmap, 0, 0, null);
        for (PathStroke stroke : (ArrayList<PathStroke>) strokes) {
            stroke.draw(canvas);

        }
        strokePaint.setStrokeWidth(strokeWidth * (1 / scaleFactor));
        canvas.drawPath(currentPath, strokePaint);
        strokePaint.setStrokeWidth(strokeWidth);

        drawOverlay(canvas);
        return bitmap;
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    public float getScale() {
        return scaleFactor;
    }

    public float getXTranslate() {
        return panX;
    }

    public float getYTranslate() {
        return panY;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (sharedBitmap != null){
            sharedBitmap.recycle();
        }

        if(AppConstants.savedBitmap!=null){
            AppConstants.savedBitmap.recycle();
            AppConstants.savedBitmap=null;
        }

        if(AppConstants.tempBitmap!=null){
            AppConstants.tempBitmap.recycle();
            AppConstants.tempBitmap=null;
        }


        System.gc();
        super.onDetachedFromWindow();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing mode: the image and overlay get the pan, scale and rotate transform, while
        // strokes are drawn in plain view coordinates because paths are recorded from raw touches.
        if (!zoomEnabled && sharedBitmap != null && !sharedBitmap.isRecycled()) {
            canvas.save();
            canvas.translate(panX, panY);
            canvas.scale(scaleFactor, scaleFactor, canvas.getWidth() / 2, canvas.getHeight() / 2);
            canvas.rotate(rotationAngle+rotationDelta, canvas.getWidth()/2,
                    canvas.getHeight()/2);
            canvas.drawBitmap(sharedBitmap, 0, 0, null);
            canvas.restore();

            canvas.save();
            // These calls leave the transform unchanged (translate by 0, scale 1, rotate 0), so
            // strokes land exactly under the finger.
            canvas.translate(0, 0);
            canvas.scale(1, 1, canvas.getWidth() / 2, canvas.getHeight() / 2);
            canvas.rotate(0,
                    canvas.getWidth()/2, canvas.getHeight()/2);

            for (PathStroke stroke : (ArrayList<PathStroke>) strokes){
                stroke.draw(canvas);}

            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawPath(currentPath, strokePaint);


            if (originalBitmap != null) {
                canvas.save();
                canvas.translate(panX, panY);
                canvas.scale(scaleFactor, scaleFactor, canvas.getWidth() / 2, canvas.getHeight() / 2);
                canvas.rotate(rotationAngle+rotationDelta, canvas.getWidth()/2,
                        canvas.getHeight()/2);
                canvas.drawBitmap(originalBitmap, 0, 0, maskPaint);

                canvas.restore();
            }
            canvas.restore();



        } else if( sharedBitmap != null && !sharedBitmap.isRecycled() && zoomEnabled){
            canvas.save();
            canvas.translate(panX, panY);
            canvas.scale(scaleFactor, scaleFactor, canvas.getWidth() / 2, canvas.getHeight() / 2);
            canvas.rotate(rotationAngle+rotationDelta, canvas.getWidth()/2,
                    canvas.getHeight()/2);


            canvas.drawBitmap(sharedBitmap, 0, 0, null);

            for (PathStroke stroke : (ArrayList<PathStroke>) strokes) {
               stroke.draw(canvas);
            }

            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawPath(currentPath, strokePaint);
            drawOverlay(canvas);

            canvas.restore();
        }

        // The magnifier is drawn last so it sits on top, and only while drawing.
        if (showMagnifier && !zoomEnabled) {
            mapTouchPoint();
            drawMagnifier(canvas);
        }
        super.onDraw(canvas);

    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        // Fires the listener once, on the first non-zero size, so a caller can wait for layout
        // before calling setBitmaps.
        if (w>0 && h>0 && loadListener != null){
            loadListener.onDone();
            loadListener = null;
        }
        super.onSizeChanged(w, h, ow, oh);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchCount = event.getPointerCount();
        if (isZoomEnabled() || isEffectMode()) {
            // Effect mode only turns off the gesture detectors; with zoom off, touches still draw
            // below.
            if (isZoomEnabled() && !isEffectMode()) {
                rotateGesture.onTouchEvent(event);
                scaleGesture.onTouchEvent(event);
                // A finger coming down makes the rotation detector measure afresh, so the turn so
                // far is kept.
                if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
                    rotationAngle += rotationDelta;
                    rotationDelta = 0.0f;
                }

                // Compares getAction() without masking, so only first-finger DOWN and UP and any
                // MOVE match; pointer events fall through.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        rotationDelta = 0.0f;
                        // Pans only with a single finger; with more fingers the detectors handle
                        // scale and rotation.
                        if(touchCount <= 1){
                            handlePanEvent(event);}
                        break;
                    case MotionEvent.ACTION_UP:
                        downX = 0f;
                        downY = 0f;
                        // Folds the finished gesture angle into the committed rotation.
                        rotationAngle += rotationDelta;
                        rotationDelta=0.0f;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        touchCount = event.getPointerCount();
                        if (touchCount <= 1) {
                            handlePanEvent(event);}
                        break;
                }
            }
        }

        curX = event.getX();
        curY = event.getY();
        // Outside zoom mode a touch draws a stroke, committed when the finger lifts; in zoom mode
        // the fingers only pan, scale and rotate.
        if (isZoomEnabled())
            return true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startStroke(curX, curY);
                // The magnifier appears only when the advanced magnify preference is on.
                if (PreferenceStore.isAdvanceMagnifyEnabled(getContext())) {
                    showMagnifier = true;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                showMagnifier = false;
                // Each finger lift commits one stroke, which becomes one history entry.
                commitStroke();
                break;
            case MotionEvent.ACTION_MOVE:
                extendStroke(curX, curY);
                invalidate();
                break;
        }

        return true;
    }

    public void setAutoMode(boolean autoMode) {
        this.autoMode = autoMode;
    }


    /**
     * Replaces the image as it is, with no fitting, and records it in history; the AppConstants
     * and SharedBitmap copies are left unchanged.
     */
    public void setEffectBitmap(Bitmap bitmap) {
        sharedBitmap = bitmap;
        history.push(sharedBitmap);
        invalidate();
    }

    public void setEffectMode(boolean effectMode) {
        this.effectMode = effectMode;
    }

    public void setLoadListener(Callback loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * Recycles the overlay and clears the reference, so onDraw, drawMagnifier and the render
     * methods stop drawing it.
     */
    public void setOriginalBmp(Object object) {
        if (originalBitmap != null && !originalBitmap.isRecycled()) {
            originalBitmap.recycle();
            System.gc();
        }
        originalBitmap=null;
    }

    /**
     * Switches which onDraw branch runs and whether touches draw or transform.
     */
    public void setZoom(boolean zoom) {
        zoomEnabled = zoom;
        invalidate();

    }
}
