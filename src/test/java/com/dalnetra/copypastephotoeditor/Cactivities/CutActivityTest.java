/*
 * Robolectric tests that start CutActivity on a generated red and blue photo, draw loops or shape
 * strokes on its cutView, then check the preview dialog, the files written to the two cut folders,
 * and the intents or results it sends. Every test first calls start, which waits for the photo to
 * be shown. Cut tests then wait in confirmation for the dialog carrying button_done. The files are
 * complete once the static CutActivity.exportEnabled is true again and the activity is finishing.
 * The @Before hook empties both folders so that only and folder counts see one cut at a time.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.dalnetra.copypastephotoeditor.CUtil.AppConstants;
import com.dalnetra.copypastephotoeditor.CUtil.PreferenceStore;
import com.dalnetra.copypastephotoeditor.CUtil.View.CutView;
import com.dalnetra.copypastephotoeditor.R;
import com.dalnetra.copypastephotoeditor.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Cutting a piece out of a photo on the cut screen. The screen is pinned so that a
 * 320 x 200 photo is shown at its own size, in displayRect (0, 75, 320, 275).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h470dp-mdpi")
public class CutActivityTest {

    @Before
    public void emptyCutFolders() {
        // Both folders are emptied because later checks demand exactly one _trimmed.png and
        // exactly three entries in advanceCutFolder; leftovers from an earlier test would break
        // those counts.
        for (String folder : new String[] {AppConstants.cutFolder, AppConstants.advanceCutFolder}) {
            File[] files = new File(folder).listFiles();
            // listFiles returns null when the folder does not exist yet, such as before any cut
            // was ever saved, so the null check ends the loop instead of throwing.
            for (int i = 0; files != null && i < files.length; i++)
                files[i].delete();
        }
    }

    @Test
    public void smartCutDoneWritesTheTrimmedPiece() throws Exception {
        CutActivity activity = start(photo("photo.png"), false);
        Rect d = activity.cutView.displayRect;
        // With displayRect (0, 75, 320, 275) this gives cx = 160, cy = 175, w = 80, h = 50, so the
        // triangle runs from x 80 to 240, apex at (160, 125), and straddles the colour border at x
        // = 160.
        float cx = d.exactCenterX(), cy = d.exactCenterY(), w = d.width() / 4f, h = d.height() / 4f;
        // A triangle across the red / blue border.
        TestSupport.stroke(activity.cutView, cx - w, cy + h, cx - w / 2, cy, cx, cy - h, cx + w / 2, cy,
                cx + w, cy + h, cx, cy + h, cx - w, cy + h);
        // Done in the dialog starts writing the trimmed, cropped and original files; the next line
        // waits until the export flag is back on and the screen is finishing.
        confirmation().findViewById(R.id.button_done).performClick();
        assertTrue(TestSupport.idleUntil(() -> CutActivity.exportEnabled && activity.isFinishing()));

        // The trimmed file's name minus its suffix is the stamp shared by its cropped and original
        // companions in advanceCutFolder.
        File trimmedFile = only(AppConstants.cutFolder, "_trimmed.png");
        String stamp = trimmedFile.getName().replace("_trimmed.png", "");
        assertTrue(new File(AppConstants.advanceCutFolder, stamp + "_cropped.png").length() > 0);
        assertTrue(new File(AppConstants.advanceCutFolder, stamp + "_original.png").length() > 0);
        assertTrue(new File(AppConstants.advanceCutFolder, ".nomedia").exists());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Cut Photo Copied Successfully"));

        Bitmap piece = BitmapFactory.decodeFile(trimmedFile.getPath());
        int pw = piece.getWidth(), ph = piece.getHeight();
        // Trimmed to the loop: about 2w wide (the smoothing rounds the right corner off).
        assertTrue(pw > 1.7f * w && pw <= 2 * w + 2);
        // Near the bottom edge the piece is widest, so a fifth of the way across falls in the red
        // left half and three quarters across in the blue half.
        assertEquals(Color.RED, piece.getPixel(pw / 5, ph * 9 / 10));
        assertEquals(Color.BLUE, piece.getPixel(pw * 3 / 4, ph * 9 / 10));
        // The top corners lie outside the triangle, whose apex is in the middle, so they must be
        // see-through.
        assertEquals(Color.TRANSPARENT, piece.getPixel(2, 2));
        assertEquals(Color.TRANSPARENT, piece.getPixel(pw - 3, 2));
    }

    @Test
    public void pieceIsCutFromTheFullSizeFileTurnedByItsExif() throws Exception {
        // 600 x 400, red left; turned a quarter clockwise it shows 400 x 600 with red on top.
        File jpeg = TestSupport.write(TestSupport.twoColourPhoto(600, 400, Color.RED, Color.BLUE),
                TestSupport.external("DCIM/turned.jpg"));
        // The pixels stay 600 x 400; only the EXIF orientation tag says to turn them a quarter, so
        // the screen must apply that tag itself.
        ExifInterface exif = new ExifInterface(jpeg.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        CutActivity activity = start(jpeg, false);
        Rect d = activity.cutView.displayRect;
        float cx = d.exactCenterX(), cy = d.exactCenterY();
        // An 80 x 200 rectangle in screen pixels around the centre of the shown, turned photo.
        TestSupport.stroke(activity.cutView, cx - 40, cy - 100, cx + 40, cy - 100, cx + 40, cy + 100,
                cx - 40, cy + 100, cx - 40, cy - 100);

        Bitmap piece = preview(confirmation());
        // The shown image is the 600-tall turned file scaled into displayRect, so each screen
        // pixel covers 600 / d.height() file pixels; if the display were 200 tall the piece would
        // be 240 x 600.
        float fileScale = 600f / d.height();
        assertEquals(80 * fileScale, piece.getWidth(), 3);
        assertEquals(200 * fileScale, piece.getHeight(), 3);
        // isRed is used instead of exact colours because JPEG compression shifts them; a fifth of
        // the way down is in the red top, four fifths down in the blue bottom.
        assertTrue(isRed(piece.getPixel(piece.getWidth() / 2, piece.getHeight() / 5)));
        assertFalse(isRed(piece.getPixel(piece.getWidth() / 2, piece.getHeight() * 4 / 5)));
    }

    @Test
    public void exactCircleAndSquareAreCutBySave() throws Exception {
        CutActivity activity = start(photo("photo.png"), false);
        CutView view = activity.cutView;
        View options = activity.findViewById(R.id.cutstyleOptions);
        // The style button toggles the shape options: the first click hides them, the second shows
        // them again.
        activity.findViewById(R.id.buttonCutStyle).performClick();
        assertEquals(View.INVISIBLE, options.getVisibility());
        activity.findViewById(R.id.buttonCutStyle).performClick();
        assertEquals(View.VISIBLE, options.getVisibility());

        // Exact: the left and bottom sides in one stroke, the right side in a second; Save closes it.
        activity.findViewById(R.id.imageButtonIcExactCut).performClick();
        // Screen y 100 to 250 is photo y 25 to 175; x 60 to 260 spans 200 pixels across the border
        // at 160.
        TestSupport.stroke(view, 60, 100, 60, 250, 160, 250);
        TestSupport.stroke(view, 260, 250, 260, 100);
        Bitmap piece = saveAndClose(activity);
        // The piece starts at screen x 60, so its pixel 30 is screen x 90 (red) and 170 is screen
        // x 230 (blue).
        assertEquals(200, piece.getWidth(), 2);
        assertEquals(Color.RED, piece.getPixel(30, 75));
        assertEquals(Color.BLUE, piece.getPixel(170, 75));

        // Square (110, 125, 210, 225): moved 20 left, then grown by its handle to 160 across.
        activity.findViewById(R.id.imageButtonIcSquareCut).performClick();
        // Dragging from the square's centre moves it: 160 to 140 shifts it to (90, 125, 190, 225).
        TestSupport.stroke(view, 160, 175, 140, 175);
        // Starting at 190 grabs the handle on the right side; a 30-pixel drag ends with 160
        // across, 60 more than the 100 it started with.
        TestSupport.stroke(view, 190, 175, 220, 175);
        piece = saveAndClose(activity);
        assertEquals(160, piece.getWidth(), 2);
        assertEquals(160, piece.getHeight(), 2);
        // Its top-left corner lies left of x 160 and its bottom-right corner right of it, so red
        // and blue sit at opposite corners.
        assertEquals(Color.RED, piece.getPixel(3, 3));
        assertEquals(Color.BLUE, piece.getPixel(156, 156));

        // Circle: choosing the mode puts the shape back in the middle.
        activity.findViewById(R.id.imageButtonIcCircleCut).performClick();
        piece = saveAndClose(activity);
        // The circle is 100 across and centred on the border at x 160: its corner is outside the
        // circle, its left half red and right half blue.
        assertEquals(100, piece.getWidth(), 2);
        assertEquals(Color.TRANSPARENT, piece.getPixel(3, 3));
        assertEquals(Color.RED, piece.getPixel(30, 50));
        assertEquals(Color.BLUE, piece.getPixel(70, 50));
    }

    @Test
    public void advancedOpensTheEditorOrReturnsTheResult() throws Exception {
        File photo = photo("photo.png");
        CutActivity activity = start(photo, false);
        // The loop spans screen x 100 to 220, so the piece holds both colours.
        loop(activity);
        confirmation().findViewById(R.id.button_adavanced).performClick();
        assertTrue(TestSupport.idleUntil(() -> CutActivity.exportEnabled && activity.isFinishing()));
        // Without the result-return extra, Advanced starts AdvancedImageDisplayScreen with the
        // trimmed path under two keys plus the cropped and original paths.
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdvancedImageDisplayScreen.class.getName(), editor.getComponent().getClassName());
        File trimmed = only(AppConstants.cutFolder, "_trimmed.png");
        assertEquals(trimmed.getPath(), editor.getStringExtra("imgPath"));
        assertEquals(trimmed.getPath(), editor.getStringExtra(EditActivity.TRIMMED_IMAGE_PATH_EXTRA));
        assertTrue(new File(editor.getStringExtra(EditActivity.CROPPED_IMAGE_PATH_EXTRA)).exists());
        assertTrue(new File(editor.getStringExtra(EditActivity.ORIGINAL_PATH_EXTRA)).exists());

        // With the result-return extra, both buttons return RESULT_OK with the trimmed path
        // instead, and only Advanced sets the open-advance-edit flag.
        for (int button : new int[] {R.id.button_done, R.id.button_adavanced}) {
            // The folders are emptied each round so only and the count of three (cropped, original
            // and .nomedia) hold for this round's cut alone.
            emptyCutFolders();
            CutActivity caller = start(photo, true);
            loop(caller);
            confirmation().findViewById(button).performClick();
            assertTrue(TestSupport.idleUntil(caller::isFinishing));
            assertEquals(Activity.RESULT_OK, shadowOf(caller).getResultCode());
            Intent result = shadowOf(caller).getResultIntent();
            assertEquals(only(AppConstants.cutFolder, "_trimmed.png").getPath(), result.getStringExtra("path"));
            assertEquals(button == R.id.button_adavanced, result.getBooleanExtra("open advance edit", false));
            assertEquals(3, new File(AppConstants.advanceCutFolder).list().length);
        }
    }

    @Test
    public void tapOrLoopOutsideThePhotoCutsNothing() throws Exception {
        CutActivity activity = start(photo("photo.png"), false);
        // A tap on the photo draws no loop: no cut starts (its progress dialog would be the latest).
        Dialog loading = ShadowDialog.getLatestDialog();
        // One point only, so no loop is drawn.
        TestSupport.stroke(activity.cutView, 100.5f, 150.5f);
        assertSame(loading, ShadowDialog.getLatestDialog());
        // A loop in the band above the photo is too small.
        TestSupport.stroke(activity.cutView, 20, 20, 200, 20, 200, 60, 20, 60, 20, 20);
        assertTrue(TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Too small area to Cut"));
        // No dialog with button_done may be showing, so no confirmation was opened.
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            assertFalse(dialog.isShowing() && dialog.findViewById(R.id.button_done) != null);
    }

    @Test
    public void magnifierShowsWhileDrawingOnlyWhenSwitchedOn() throws Exception {
        CutActivity activity = start(photo("photo.png"), false);
        for (boolean on : new boolean[] {true, false}) {
            PreferenceStore.setCutMagnifyEnabled(activity, on);
            long t = SystemClock.uptimeMillis();
            // The finger on the blue half; the glass is in the top-left corner, over red.
            activity.cutView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 280, 240, 0));
            activity.cutView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 282, 242, 0));
            // With the magnifier on, the glass drawn at the corner shows the blue under the
            // finger; with it off, the red photo shows through.
            int glassCentre = TestSupport.screenshot(activity.cutView).getPixel(90, 90);
            // Cancel ends the gesture so the next round starts a fresh one and no loop is cut.
            activity.cutView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_CANCEL, 282, 242, 0));
            assertEquals(on ? Color.BLUE : Color.RED, glassCentre);
        }
    }

    @Test
    public void adSlotIsHiddenOffline() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(network).setActiveNetworkInfo(null);
        Activity activity = Robolectric.buildActivity(CutActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
    }

    private static File photo(String name) throws Exception {
        // 320 x 200 with a red left half and a blue right half, so at display scale 1 the border
        // is at screen x 160.
        return TestSupport.write(TestSupport.twoColourPhoto(320, 200, Color.RED, Color.BLUE),
                TestSupport.external("DCIM/" + name));
    }

    /** The cut screen as the picker starts it, with the photo shown. */
    private static CutActivity start(File photo, boolean resultReturn) throws Exception {
        // The photo path goes in under the url key; the result-return extra makes the screen hand
        // its result back to the caller instead of starting the editor.
        Intent intent = new Intent().putExtra("url", photo.getPath());
        if (resultReturn)
            intent.putExtra("result return", true);
        CutActivity activity = Robolectric.buildActivity(CutActivity.class, intent).setup().get();
        // The photo is loaded after setup, so this waits until cutView has a bitmap and a laid-out
        // displayRect before any stroke is drawn.
        assertTrue(TestSupport.idleUntil(() -> activity.cutView.getBitmap() != null
                && activity.cutView.displayRect.width() > 0));
        return activity;
    }

    private static void loop(CutActivity activity) {
        TestSupport.stroke(activity.cutView, 100, 120, 220, 120, 220, 230, 100, 230, 100, 120);
    }

    /** The confirmation dialog, once the piece is cut. */
    private static Dialog confirmation() throws Exception {
        // Waits for a showing dialog that has button_done, which tells the confirmation apart from
        // other dialogs such as the progress one.
        assertTrue(TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.button_done) != null));
        return ShadowDialog.getLatestDialog();
    }

    private static Bitmap preview(Dialog dialog) {
        ImageView image = (ImageView) dialog.findViewById(R.id.imageView_cropped);
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    /** Save, the piece in the dialog, Close. */
    private static Bitmap saveAndClose(CutActivity activity) throws Exception {
        activity.findViewById(R.id.imageButtonIcSave).performClick();
        Dialog dialog = confirmation();
        // The preview is copied into its own ARGB_8888 bitmap before Close, so the checks read
        // pixels that no longer depend on the dialog.
        Bitmap piece = preview(dialog).copy(Bitmap.Config.ARGB_8888, false);
        dialog.findViewById(R.id.button_close).performClick();
        assertFalse(dialog.isShowing());
        return piece;
    }

    private static File only(String folder, String suffix) {
        // Keeps only names ending in the suffix and demands exactly one.
        File[] files = new File(folder).listFiles((dir, name) -> name.endsWith(suffix));
        assertEquals(1, files.length);
        return files[0];
    }

    private static boolean isRed(int colour) {
        // Thresholds rather than Color.RED because JPEG pixels are only close to pure red.
        return Color.red(colour) > 200 && Color.blue(colour) < 60;
    }
}
