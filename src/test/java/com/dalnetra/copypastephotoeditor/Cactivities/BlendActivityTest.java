/*
 * Drives BlendActivity under Robolectric through its shape, background, paste list, colour, save
 * and cut flows. The helpers write a disc-shaped cut into AppConstants.cutFolder and start the
 * activity with that cut's path as the imgPath extra. They also answer the activity's
 * startActivityForResult requests by request code (500, 100, 20, 30), so a test can walk a chain
 * of screens without running them. Colours are compared with near, because JPEG saving and bitmap
 * scaling shift pixel values.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalnetra.copypastephotoeditor.CUtil.AppConstants;
import com.dalnetra.copypastephotoeditor.CUtil.b.BitmapStickerDrawable;
import com.dalnetra.copypastephotoeditor.R;
import com.dalnetra.copypastephotoeditor.TestSupport;
import com.dalnetra.copypastephotoeditor.activities.ShareActivity;
import com.dalnetra.copypastephotoeditor.gallery.ImageStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The blend screen: a cut's shape filled with a background that the fingers move. */
@RunWith(RobolectricTestRunner.class)
public class BlendActivityTest {

    /** A cut in the cut folder: an opaque disc (radius 0.4 of the shorter side) on transparent. */
    static File cut(String name, int width, int height) throws Exception {
        // A new ARGB_8888 bitmap is fully transparent, so only the disc is opaque. The radius is
        // 0.4 of the shorter side: 80 for 200x200, 60 for 300x150, which keeps the disc inside the
        // bitmap.
        Bitmap cut = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColor(Color.GREEN);
        new Canvas(cut).drawCircle(width / 2f, height / 2f, Math.min(width, height) * 0.4f, paint);
        return TestSupport.write(cut, new File(AppConstants.cutFolder, name));
    }

    /** BlendActivity as the blend gallery starts it, laid out with the cut as its shape. */
    static BlendActivity start(File cut) {
        // setup() takes the activity through create, start, resume and visible, so the view is
        // laid out. The assertion fails the test if blendView never reports items.
        BlendActivity blend = Robolectric.buildActivity(BlendActivity.class,
                new Intent().putExtra("imgPath", cut.getPath())).setup().get();
        assertTrue(TestSupport.idleUntil(() -> blend.blendView.hasItems()));
        return blend;
    }

    /** Answers the activity's last request as the started screen would; returns the request. */
    static Intent answer(BlendActivity blend, int requestCode, Intent data) {
        // Takes the oldest unanswered request, checks its code, and feeds RESULT_OK with data back
        // to the activity. The returned intent lets a test check which screen was asked for and
        // with which extras.
        ShadowActivity.IntentForResult request = shadowOf(blend).getNextStartedActivityForResult();
        assertEquals(requestCode, request.requestCode);
        shadowOf(blend).receiveResult(request.intent, Activity.RESULT_OK, data);
        return request.intent;
    }

    static Intent path(String path) {
        return new Intent().putExtra("path", path);
    }

    /**
     * Alpha is ignored and the three channel differences are summed against 90. Pure red against
     * (230,20,10) gives 25+20+10=55 and passes; against (200,30,20) it gives 55+30+20=105 and
     * fails.
     */
    static boolean near(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                + Math.abs(Color.blue(a) - Color.blue(b)) < 90;
    }

    /**
     * The background is the last of blendView's images. Tests keep this object and compare it by
     * reference to see whether a new background replaced it.
     */
    static BitmapStickerDrawable background(BlendActivity blend) {
        return (BitmapStickerDrawable) blend.blendView.getImages().get(blend.blendView.getImages().size() - 1);
    }

    static File saved(int n) {
        return new File(Environment.getExternalStorageDirectory(), ImageStore.appName + "/Text_Collage_" + n + ".jpeg");
    }

    @Test
    public void savesThePickedBackgroundInsideTheCutsShape() throws Exception {
        // Before any pick, the shape's centre must match the waterfall drawable's pixel at
        // (240,160).
        BlendActivity blend = start(cut("disc.png", 200, 200));
        Rect shape = blend.blendView.getDestRect();
        int cx = shape.centerX(), cy = shape.centerY(), r = (int) (shape.width() * 0.4f);
        Bitmap waterfall = BitmapFactory.decodeResource(blend.getResources(), R.drawable.waterfall_background);
        assertTrue(near(waterfall.getPixel(240, 160), blend.captureBlendView().getPixel(cx, cy)));

        blend.findViewById(R.id.imageButtonAddBackground).performClick();
        File photo = TestSupport.write(TestSupport.twoColourPhoto(300, 300, Color.RED, Color.BLUE),
                TestSupport.external("Pictures/sky.png"));
        // Request 500 must target MainActivityTab. Answering it with the 300x300 photo's path
        // replaces the background, and the wait ends once the background bitmap is 300 wide.
        assertEquals(MainActivityTab.class.getName(), answer(blend, 500, path(photo.getPath())).getComponent().getClassName());
        assertTrue(TestSupport.idleUntil(() -> blend.backgroundBitmap.getWidth() == 300));

        blend.findViewById(R.id.imageButtonIcSave).performClick();
        // The save counts as done when file 1 has bytes and the loading dialog field is null
        // again. It must then have started ShareActivity and set lastPath to that file.
        assertTrue(TestSupport.idleUntil(() -> saved(1).length() > 0 && blend.loadingDialog == null));
        assertEquals(ShareActivity.class.getName(), shadowOf(blend).getNextStartedActivity().getComponent().getClassName());
        assertEquals(saved(1).getPath(), ImageStore.lastPath);
        Bitmap jpeg = BitmapFactory.decodeFile(saved(1).getPath());
        // Half a radius left and right of the centre lies inside the disc, where the test expects
        // the photo's red and blue halves.
        assertTrue(near(Color.RED, jpeg.getPixel(cx - r / 2, cy)));
        assertTrue(near(Color.BLUE, jpeg.getPixel(cx + r / 2, cy)));
        // These four points lie outside the disc: a shape corner, 8 px beyond each side of the
        // disc, and 4 px below the shape. None may carry the photo's colours, so the background
        // must be clipped to the cut.
        for (int pixel : new int[]{jpeg.getPixel(shape.left + 4, shape.top + 4), jpeg.getPixel(cx - r - 8, cy),
                jpeg.getPixel(cx + r + 8, cy), jpeg.getPixel(cx, shape.bottom + 4)}) {
            assertFalse(near(Color.RED, pixel) || near(Color.BLUE, pixel));
        }
    }

    @Test
    public void oneFingerMovesTheBackgroundAndTwoScaleAndTurnIt() throws Exception {
        BlendActivity blend = start(cut("disc.png", 200, 200));
        BitmapStickerDrawable background = background(blend);
        // The stroke starts at the centre and ends 30 right and 20 down. The centre must land
        // exactly on the last point, so one-finger moves are applied one to one.
        float x = background.getCenterX() + 30, y = background.getCenterY() + 20, scale = background.getScaleX();
        TestSupport.stroke(blend.blendView, x - 30, y - 20, x - 20, y - 15, x, y);
        assertEquals(x, background.getCenterX(), 0.01f);
        assertEquals(y, background.getCenterY(), 0.01f);

        // Two fingers 40 apart that spread to 80 must double the scale. Turning the same pair from
        // horizontal to vertical must give a quarter turn (π/2), while their midpoint, and so the
        // centre's x, stays at x.
        touch(blend.blendView, MotionEvent.ACTION_DOWN, x - 20, y);
        // The 1 << 8 puts pointer index 1 into the action's index bits, so the second finger is
        // the one going down.
        touch(blend.blendView, MotionEvent.ACTION_POINTER_DOWN | 1 << 8, x - 20, y, x + 20, y);
        touch(blend.blendView, MotionEvent.ACTION_MOVE, x - 40, y, x + 40, y);
        assertEquals(2 * scale, background.getScaleX(), 0.01f);
        touch(blend.blendView, MotionEvent.ACTION_MOVE, x, y - 40, x, y + 40);
        assertEquals(Math.PI / 2, background.getAngle(), 0.01);
        assertEquals(x, background.getCenterX(), 0.01f);
        // After the second finger lifts, finger 0 at (x, y-40) moves to (x+10, y-40). The centre
        // must shift by exactly 10, with no jump and no change of scale.
        touch(blend.blendView, MotionEvent.ACTION_POINTER_UP | 1 << 8, x, y - 40, x, y + 40);
        touch(blend.blendView, MotionEvent.ACTION_MOVE, x + 10, y - 40);
        assertEquals(x + 10, background.getCenterX(), 0.01f);
        assertEquals(2 * scale, background.getScaleX(), 0.01f);
    }

    /** A touch of one or two fingers at (x0, y0, x1, y1). */
    static void touch(View view, int action, float... xy) {
        // xy holds x,y pairs, so half its length is the pointer count. Pointer ids are 0 and 1 in
        // order; both times are 0 and both precisions are 1.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
            at[i].pressure = 1;
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, ids.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void pasteListTapColourAndBack() throws Exception {
        // mkdirs comes first, so listFiles has a folder to list. Emptying it leaves exactly the
        // two cuts written below for the paste list.
        new File(AppConstants.cutFolder).mkdirs();
        for (File old : new File(AppConstants.cutFolder).listFiles()) {
            old.delete();
        }
        File wide = cut("wide.png", 300, 150);
        BlendActivity blend = start(cut("disc.png", 200, 200));
        ViewGroup list = (ViewGroup) blend.findViewById(R.id.containerCutImages);
        assertTrue(TestSupport.idleUntil(() -> list.getChildCount() == 2));
        assertFalse(blend.pasteListLayout.isShown());

        blend.findViewById(R.id.imageButtonIcPaste).performClick();
        assertTrue(blend.pasteListLayout.isShown());
        // List order isn't assumed. The child whose tag equals the wide cut's path is tapped,
        // whichever position it holds, and the shape must then be 300 wide.
        list.getChildAt(wide.getPath().equals(list.getChildAt(0).getTag()) ? 0 : 1).performClick();
        assertFalse(blend.pasteListLayout.isShown());
        assertEquals(300, blend.blendView.getBitmap().getWidth());
        assertTrue(blend.blendView.hasItems());

        blend.findViewById(R.id.imageButtonSelectColor).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The colour picker is looked up under the empty tag. onColorChanged is then called
        // directly, as the picker would call it.
        assertTrue(blend.getFragmentManager().findFragmentByTag("").isAdded());
        blend.onColorChanged(Color.YELLOW, "base2", null, "Base 2");
        Rect shape = blend.blendView.getDestRect();
        // Yellow must fill the area outside the cut (the shape's corner) but not its centre, where
        // the background remains.
        Bitmap screen = blend.captureBlendView();
        assertTrue(near(Color.YELLOW, screen.getPixel(shape.left + 4, shape.top + 4)));
        assertFalse(near(Color.YELLOW, screen.getPixel(shape.centerX(), shape.centerY())));

        // A volume key leaves the screen as it is; Back first hides the paste list, then leaves.
        blend.findViewById(R.id.imageButtonIcPaste).performClick();
        blend.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertTrue(blend.pasteListLayout.isShown() && !blend.isFinishing());
        blend.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(blend.pasteListLayout.isShown() || blend.isFinishing());
        blend.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(blend.isFinishing());
    }

    @Test
    public void saveCountsAcrossLaunchesAndRefusesAnEmptyScreen() throws Exception {
        File disc = cut("disc.png", 200, 200);
        // Created only, never laid out. Save must then refuse with the toast and leave
        // loadingDialog null.
        BlendActivity unlaid = Robolectric.buildActivity(BlendActivity.class,
                new Intent().putExtra("imgPath", disc.getPath())).create().get();
        unlaid.findViewById(R.id.imageButtonIcSave).performClick();
        assertEquals(unlaid.getString(R.string.msg_pls_add_sticker), ShadowToast.getTextOfLatestToast());
        assertNull(unlaid.loadingDialog);

        // Two separate launches must write files 1 and 2, so the save counter outlives finish()
        // and a new activity.
        for (int n = 1; n <= 2; n++) {
            BlendActivity blend = start(disc);
            blend.findViewById(R.id.imageButtonIcSave).performClick();
            File file = saved(n);
            assertTrue(TestSupport.idleUntil(() -> file.length() > 0 && blend.loadingDialog == null));
            assertEquals(file.getPath(), ImageStore.lastPath);
            blend.finish();
        }
    }

    @Test
    public void addCutAdvancedEditAndOpenImageBecomeTheShape() throws Exception {
        String disc = cut("disc.png", 200, 200).getPath();
        String wide = cut("wide.png", 300, 150).getPath();
        String photo = TestSupport.write(TestSupport.twoColourPhoto(150, 300, Color.RED, Color.BLUE),
                TestSupport.external("Pictures/tall.png")).getPath();
        BlendActivity blend = start(new File(disc));

        // Add cut chains two answers. Request 100, answered with the photo, must carry
        // isCutSelected. Request 20 must then open CutActivity on that photo, and answering it
        // with the wide cut makes that cut the shape and replaces the background.
        blend.findViewById(R.id.imageViewAddCut).performClick();
        Object before = background(blend);
        assertTrue(answer(blend, 100, path(photo)).getBooleanExtra("isCutSelected", false));
        Intent cutter = answer(blend, 20, path(wide));
        assertEquals(CutActivity.class.getName(), cutter.getComponent().getClassName());
        assertTrue(photo.equals(cutter.getStringExtra("url")) && cutter.getBooleanExtra("result return", false));
        assertTrue(TestSupport.idleUntil(() -> blend.blendView.getBitmap().getWidth() == 300 && background(blend) != before));

        blend.findViewById(R.id.imageViewAddCut).performClick();
        answer(blend, 100, path(photo));
        // When request 20 is answered with "open advance edit", request 30 follows for the editor,
        // which gets the photo as editimagepath. Answering that with the disc's path makes the
        // 200-wide disc the shape again.
        answer(blend, 20, path(photo).putExtra("open advance edit", true));
        Intent editor = answer(blend, 30, path(disc));
        assertEquals(photo, editor.getStringExtra("editimagepath"));
        assertTrue(TestSupport.idleUntil(() -> blend.blendView.getBitmap().getWidth() == 200));
        TestSupport.settle();

        // Open image asks only request 100, and no further request follows. The 150-wide photo
        // itself becomes the shape, and a new background replaces the earlier one.
        blend.findViewById(R.id.imageViewOpenImage).performClick();
        Object second = background(blend);
        answer(blend, 100, path(photo));
        assertNull(shadowOf(blend).getNextStartedActivityForResult());
        assertTrue(TestSupport.idleUntil(() -> blend.blendView.getBitmap().getWidth() == 150 && background(blend) != second));
    }
}
