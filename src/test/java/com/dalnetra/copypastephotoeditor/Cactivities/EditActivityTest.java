/*
 * Robolectric tests of EditActivity, the erase and restore editor for one saved cut. open writes a
 * square cut of a red and blue photo, and start opens the editor on it and records eraseView's
 * centre as (cx, cy), so test coordinates are offsets from the cut's centre. Strokes and raw touch
 * events go to eraseView, buttons are clicked by id, and pixel or alpha read the erased bitmap
 * that Done saves. The fields are reset by every start, so start must run before any stroke or
 * read.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.dalnetra.copypastephotoeditor.CUtil.AppConstants;
import com.dalnetra.copypastephotoeditor.R;
import com.dalnetra.copypastephotoeditor.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The advanced editor on a cut of a 200x200 photo, red on its left half and blue on its
 * right, that the erase view shows unscaled at its centre (cx, cy).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class EditActivityTest {

    /**
     * Kept so a test can drive the screen through pause, stop and destroy.
     */
    private ActivityController<EditActivity> controller;
    private EditActivity edit;
    private View view;
    private File trimmed;
    /**
     * Centre of eraseView; the cut is drawn unscaled around it, so with open(40, 160) the 120 x
     * 120 cut spans cx - 60 to cx + 60 and its red/blue border is at cx.
     */
    private int cx, cy;

    @Test
    public void erasedPixelsAreMissingFromTheSavedCutAndUndoBringsAStrokeBack() throws Exception {
        open(40, 160);
        // Both strokes run past the cut's edges at plus or minus 60, so a full column and a full
        // row are erased.
        TestSupport.stroke(view, cx - 25, cy - 80, cx - 25, cy + 80);
        TestSupport.stroke(view, cx - 100, cy + 30, cx + 100, cy + 30);
        // (cx + 30, cy + 30) lies on the horizontal stroke; one undo removes that later stroke and
        // brings blue back.
        assertEquals(0, alpha(cx + 30, cy + 30));
        tap(R.id.imageView_undo, 1);
        assertEquals(Color.BLUE, pixel(cx + 30, cy + 30));
        // Volume up neither finishes the screen nor loses the edit.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(edit.isFinishing());
        tap(R.id.imageButtonIcDone, 1);
        assertTrue(TestSupport.idleUntil(edit::isFinishing));

        Bitmap saved = BitmapFactory.decodeFile(trimmed.getPath());
        // The saved cut keeps the 120 x 120 size; its pixel (35, 60) is view (cx - 25, cy) on the
        // erased column, (5, 60) is red and (90, 90) is the restored blue.
        assertEquals(120, saved.getWidth());
        assertEquals(120, saved.getHeight());
        assertEquals(0, Color.alpha(saved.getPixel(35, 60)));
        assertEquals(Color.RED, saved.getPixel(5, 60));
        assertEquals(Color.BLUE, saved.getPixel(90, 90));
        // The cropped companion is read with view coordinates, and it also lacks the erased
        // column.
        Bitmap whole = BitmapFactory.decodeFile(companion(AppConstants.croppedSuffix).getPath());
        assertEquals(0, Color.alpha(whole.getPixel(cx - 25, cy)));
    }

    @Test
    public void undoAndRedoStopAtBothEndsAndTheirSnapshotsGoWithTheScreen() throws Exception {
        open(40, 160);
        TestSupport.stroke(view, cx, cy - 80, cx, cy + 80);
        TestSupport.stroke(view, cx - 100, cy + 30, cx + 100, cy + 30);
        // Three undos after two strokes restore both; the extra one has nothing left to undo.
        tap(R.id.imageView_undo, 3);
        assertEquals(Color.RED, pixel(cx - 10, cy));
        assertEquals(Color.BLUE, pixel(cx + 40, cy + 30));
        tap(R.id.imageView_redo, 3);
        // Three redos put both strokes back, so both points are clear again.
        assertEquals(0, alpha(cx - 10, cy) + alpha(cx + 40, cy + 30));
        // a new stroke after an undo drops what could be redone
        tap(R.id.imageView_undo, 1);
        TestSupport.stroke(view, cx - 50, cy - 80, cx - 50, cy + 80);
        // The new stroke cleared the redo list, so this redo leaves the horizontal stroke undone
        // and (cx + 40, cy + 30) blue.
        tap(R.id.imageView_redo, 1);
        assertEquals(Color.BLUE, pixel(cx + 40, cy + 30));

        File root = Environment.getExternalStorageDirectory();
        // The undo snapshots are PNGs in the external storage root; destroying the screen deletes
        // them all.
        assertEquals(4, root.list((dir, name) -> name.endsWith(".png")).length);
        controller.pause().stop().destroy();
        assertEquals(0, root.list((dir, name) -> name.endsWith(".png")).length);
    }

    @Test
    public void restoreBringsBackThePhotoWhereTheOriginalHasItAndIsHiddenWithoutIt() throws Exception {
        open(40, 160);
        TestSupport.stroke(view, cx - 25, cy - 80, cx - 25, cy + 80);
        // The adder switches strokes from erasing to restoring.
        tap(R.id.textView_adder, 1);
        TestSupport.stroke(view, cx - 25, cy - 50, cx - 25, cy + 50);
        // The whole photo spans cx - 100 to cx + 100, because the cut started at photo x 40; cx -
        // 90 is photo x 10, red in the original, while cx - 120 is off the photo and stays clear.
        TestSupport.stroke(view, cx - 140, cy - 90, cx - 80, cy - 90);
        assertEquals(Color.RED, pixel(cx - 25, cy));
        assertEquals(Color.RED, pixel(cx - 90, cy - 90));
        assertEquals(0, alpha(cx - 120, cy - 90));

        // Without the original companion there is nothing to restore from, so a fresh screen hides
        // the adder.
        companion(AppConstants.originalSuffix).delete();
        start();
        assertEquals(View.GONE, edit.adderButton.getVisibility());
    }

    @Test
    public void theSizeBarSetsTheBrushButNeverBelowFive() throws Exception {
        open(40, 160);
        tap(R.id.imageView_size, 1);
        SeekBar size = edit.findViewById(R.id.seekBarBrushSize);
        assertTrue(size.isShown());
        // Progress 0 is raised to the minimum brush: at x cx - 40.5 a point 1.5 away is erased but
        // one 4.5 away survives.
        size.setProgress(0);
        TestSupport.stroke(view, cx - 40.5f, cy - 80, cx - 40.5f, cy + 80);
        // Progress 20 erases 7.5 away (cx + 48) but not 12.5 away (cx + 53).
        size.setProgress(20);
        TestSupport.stroke(view, cx + 40.5f, cy - 80, cx + 40.5f, cy + 80);
        assertEquals(0, alpha(cx - 39, cy) + alpha(cx + 48, cy));
        assertEquals(255, alpha(cx - 36, cy));
        assertEquals(255, alpha(cx + 53, cy));
    }

    @Test
    public void zoomGesturesMoveTheCutWithoutErasingAndStrokesFollowIt() throws Exception {
        open(40, 160);
        int opaque = opaque();
        tap(R.id.textView_zoom, 1);
        // two fingers 50 apart turn a quarter clockwise and spread to 100: scale 2, 90 degrees
        touch(MotionEvent.ACTION_DOWN, 0, cx - 25, cy);
        // POINTER_DOWN with index 1 in its bits adds a second finger, id 1, to finger 0.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 0, cx - 25, cy, cx + 25, cy);
        touch(MotionEvent.ACTION_MOVE, 0, cx, cy - 50, cx, cy + 50);
        // the first finger lifts and a third comes down: the turn so far stays
        touch(MotionEvent.ACTION_POINTER_UP, 0, cx, cy - 50, cx, cy + 50);
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 1, cx, cy + 50, cx, cy - 50);
        touch(MotionEvent.ACTION_MOVE, 1, cx, cy + 50, cx, cy - 50);
        touch(MotionEvent.ACTION_POINTER_UP | (1 << 8), 1, cx, cy + 50, cx, cy - 50);
        touch(MotionEvent.ACTION_UP, 1, cx, cy + 50);
        // In zoom mode a one-finger drag pans by (30, 0) and erases nothing, so the opaque count
        // is unchanged.
        TestSupport.stroke(view, cx, cy, cx + 30, cy);
        assertEquals(opaque, opaque());

        tap(R.id.textView_delete, 1);
        // screen = pan (30, 0) + centre + 2 * (bitmap - centre) turned 90 degrees clockwise
        TestSupport.stroke(view, cx + 70, cy, cx + 72, cy);
        assertEquals(0, alpha(cx, cy - 20));
        // cy + 20 is on the other side of the centre and cy - 35 is beyond the brush, so both stay
        // opaque.
        assertEquals(255, alpha(cx, cy + 20));
        assertEquals(255, alpha(cx, cy - 35));
    }

    @Test
    public void emptyResultAndMissingCutAreRefused() throws Exception {
        // A 20 x 20 cut, which a 10-pixel stroke at the centre erases completely.
        open(90, 110);
        TestSupport.stroke(view, cx - 5, cy, cx + 5, cy);
        tap(R.id.imageButtonIcDone, 1);
        TestSupport.settle();
        assertEquals("Empty image can not be saved!", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // The refused save leaves the trimmed file untouched at 20 wide.
        assertEquals(20, BitmapFactory.decodeFile(trimmed.getPath()).getWidth());

        // Without the editimagepath extra there is no cut to edit, so the screen shows a toast and
        // finishes.
        EditActivity none = Robolectric.buildActivity(EditActivity.class, new Intent()).setup().get();
        assertTrue(ShadowToast.showedToast("No Cut Photo to Edit. Please select a Cut Photo."));
        assertTrue(none.isFinishing());
    }

    /** Cuts the square from..to (both ways) out of the photo and opens the editor on it. */
    private void open(int from, int to) throws Exception {
        Bitmap photo = TestSupport.twoColourPhoto(200, 200, Color.RED, Color.BLUE);
        // Rect(from, from, to, to) cuts a square whose side is to - from, 120 for open(40, 160).
        trimmed = TestSupport.cut(System.currentTimeMillis(), photo, new Rect(from, from, to, to));
        start();
    }

    private void start() {
        controller = Robolectric.buildActivity(EditActivity.class, new Intent().putExtra("editimagepath", trimmed.getPath())).setup();
        edit = controller.get();
        view = edit.eraseView;
        // Waits until eraseView is laid out and its centre pixel is opaque, meaning the cut is
        // drawn, before reading the centre.
        assertTrue(TestSupport.idleUntil(() -> view.getWidth() > 0 && alpha(view.getWidth() / 2, view.getHeight() / 2) > 0));
        cx = view.getWidth() / 2;
        cy = view.getHeight() / 2;
    }

    private File companion(String suffix) {
        // A companion shares the trimmed file's name with the trimmed suffix swapped, and lives in
        // advanceCutFolder.
        return new File(AppConstants.advanceCutFolder, trimmed.getName().replace(AppConstants.trimmedSuffix, suffix));
    }

    private void tap(int id, int times) {
        for (int i = 0; i < times; i++) {
            edit.findViewById(id).performClick();
        }
    }

    /** A pixel of the edited cut as Done would save it, in the view's coordinates before any zoom. */
    private int pixel(int x, int y) {
        return edit.eraseView.getErasedBitmap().getPixel(x, y);
    }

    private int alpha(int x, int y) {
        return Color.alpha(pixel(x, y));
    }

    private int opaque() {
        Bitmap shown = edit.eraseView.getErasedBitmap();
        // Counts every pixel with any alpha, so a change in the erased area shows up as a change
        // in the count.
        int[] pixels = new int[shown.getWidth() * shown.getHeight()];
        shown.getPixels(pixels, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
        int count = 0;
        for (int pixel : pixels) {
            count += Color.alpha(pixel) > 0 ? 1 : 0;
        }
        return count;
    }

    /** One touch event of fingers with ids firstId, firstId + 1, ... at the (x, y) pairs. */
    private void touch(int action, int firstId, float... xy) {
        // Each (x, y) pair is one pointer; an odd trailing value would be ignored.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = firstId + i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        // Zero times, meta state, buttons, device, edge flags, source and flags, with precision 1;
        // the pointer count is the number of pairs passed.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, ids.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
