/*
 * Robolectric tests drive StickerActivity, the paste screen, with taps, strokes and dialogs, then
 * check the stickers held and the pixels of saved or returned files. They cover pasting a saved
 * cut with text and saving, adding and deleting text and clip-art stickers, a cut passed by path,
 * a collage, and a cut selection returned to its caller. start waits for the photo before any
 * input, addText and confirmation wrap the text and cut dialogs, and assertColour compares colours
 * with a tolerance.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.dalnetra.copypastephotoeditor.CUtil.AppConstants;
import com.dalnetra.copypastephotoeditor.R;
import com.dalnetra.copypastephotoeditor.TestSupport;
import com.dalnetra.copypastephotoeditor.activities.ShareActivity;
import com.dalnetra.copypastephotoeditor.gallery.ImageStore;
import com.dalnetra.copypastephotoeditor.sticker.ImageSticker;
import com.dalnetra.copypastephotoeditor.sticker.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The paste screen: a 400x300 photo, blue left and green right, fitted as 320x240 into the
 * 320x366 view (at y 63).
 */
@RunWith(RobolectricTestRunner.class)
public class StickerActivityTest {

    @Test
    public void pastedCutAndTextAreSavedOnThePhotoAndShared() throws Exception {
        // Empties the cut folder so the paste list holds exactly the one cut made below.
        new File(AppConstants.cutFolder).mkdirs();
        for (File old : new File(AppConstants.cutFolder).listFiles())
            old.delete();
        // A 200x200 photo, red left and yellow right, cut to the square from 50 to 150, so the
        // 100x100 cut is half red and half yellow.
        TestSupport.cut(1000, TestSupport.twoColourPhoto(200, 200, Color.RED, Color.YELLOW), new Rect(50, 50, 150, 150));
        // Cut and collage modes are both off, and no licence is passed.
        StickerActivity activity = start(new Intent().putExtra("url", photo()).putExtra("iscut", false)
                .putExtra("licence", (String) null).putExtra("iscollage", false));
        LinearLayout list = (LinearLayout) activity.findViewById(R.id.paste_list_container);
        // The paste list fills after start returns, so the test idles until the one cut appears.
        assertTrue(TestSupport.idleUntil(() -> list.getChildCount() == 1));
        list.getChildAt(0).performClick();
        // Tapping the list entry pastes the cut; "Hi" is then added as text, and the dialog must
        // close.
        assertFalse(addText(activity, "Hi").isShowing());

        activity.findViewById(R.id.paste_save).performClick();
        // Saving finishes before ShareActivity starts, so waiting for that start means the file is
        // written.
        assertTrue(TestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals(ShareActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        File saved = new File(ImageStore.lastPath);
        // The file must lie in the app's folder on external storage, taken as the parent of a
        // dummy name "x".
        assertEquals(TestSupport.external(ImageStore.appName + "/x").getParentFile(), saved.getParentFile());
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        // The saved picture has the photo's fitted 320x240 size, not the file's 400x300.
        assertEquals(320, picture.getWidth());
        assertEquals(240, picture.getHeight());
        // The 100x100 cut, red and yellow, is fitted into the photo as 240x240 from x 40; the text
        // lies at the centre.
        assertColour(Color.BLUE, picture.getPixel(15, 120));
        // Worked check: the cut spans x 40 to 280 at scale 2.4, so x 100 maps to cut x 25, in its
        // red half, and x 220 maps to 75, in its yellow half.
        assertColour(Color.RED, picture.getPixel(100, 30));
        assertColour(Color.YELLOW, picture.getPixel(220, 210));
        assertColour(Color.GREEN, picture.getPixel(305, 120));
        // dark counts pixels whose channels sum below 150; white counts pixels with every channel
        // above 200, which the photo, cut and black text never have.
        int dark = 0, white = 0;
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 320; x++) {
                int p = picture.getPixel(x, y);
                dark += Color.red(p) + Color.green(p) + Color.blue(p) < 150 ? 1 : 0;
                white += Math.min(Color.red(p), Math.min(Color.green(p), Color.blue(p))) > 200 ? 1 : 0;
            }
        }
        assertTrue("the black text", dark > 20);
        assertEquals("no edit frame", 0, white);
    }

    @Test
    public void textAndClipArtStickersComeAndGoWithTheirHandles() throws Exception {
        StickerActivity activity = start(new Intent().putExtra("url", photo()));
        // An empty text shows a toast and keeps the dialog open; stickerFrame's one child is the
        // frame's own content before any sticker.
        Dialog dialog = addText(activity, "");
        assertEquals("Please enter text First", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(1, activity.stickerFrame.getChildCount());
        ((EditText) dialog.findViewById(R.id.paste_text_input)).setText("Hi");
        dialog.findViewById(R.id.paste_text_add).performClick();
        assertFalse(dialog.isShowing());
        TestSupport.settle();
        assertTrue(activity.stickerViews.get(0) instanceof ImageSticker);
        // ImageStore.thumbnail is read as the rendered text picture, which sizes the tap below.
        Bitmap text = ImageStore.thumbnail;
        // s shrinks the text to fit 256x292.8, eight tenths of the 320x366 frame, and never
        // enlarges it; a 400x100 text gives s = min(1, 0.64, 2.928) = 0.64. The tap lands on the
        // scaled picture's top left corner around the centre (160, 183).
        float s = Math.min(1f, Math.min(256f / text.getWidth(), 292.8f / text.getHeight()));
        tap(activity.stickerFrame, 160 - text.getWidth() * s / 2, 183 - text.getHeight() * s / 2);
        assertEquals(1, activity.stickerFrame.getChildCount());
        assertTrue(activity.stickerViews.isEmpty());

        activity.findViewById(R.id.paste_button_sticker).performClick();
        TestSupport.settle();
        dialog = ShadowDialog.getLatestDialog();
        GridView grid = (GridView) dialog.findViewById(R.id.paste_clipart_grid);
        // Buttons and expected first items are paired by index; set A is tapped last, so the grid
        // then shows set A.
        int[] buttons = {R.id.paste_clipart_set_b, R.id.paste_clipart_set_c, R.id.paste_clipart_logos, R.id.paste_clipart_set_a};
        int[] firsts = {R.drawable.clipart_b1, R.drawable.clipart_c1, R.drawable.clipart_logo1, R.drawable.clipart_a1};
        for (int i = 0; i < 4; i++) {
            dialog.findViewById(buttons[i]).performClick();
            assertEquals(4, grid.getAdapter().getCount());
            assertEquals(firsts[i], grid.getAdapter().getItem(0));
        }
        TestSupport.settle();
        // Picks the third item of set A.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertFalse(dialog.isShowing());
        TestSupport.settle();
        StickerView clipArt = activity.stickerViews.get(0);
        assertFalse(clipArt instanceof ImageSticker);
        assertEquals(2, activity.stickerFrame.getChildCount());
        // The 96x96 picture sits at the frame's centre (160, 183). Its bottom right handle, dragged
        // to twice the distance a quarter turn on, doubles and turns it: the delete handle moves
        // from the top left corner (112, 135) to (256, 87).
        TestSupport.stroke(activity.stickerFrame, 208, 231, 140, 270, 64, 279);
        // A tap where the delete handle was before the turn no longer hits it, so the sticker
        // stays.
        tap(activity.stickerFrame, 112, 135);
        assertEquals(2, activity.stickerFrame.getChildCount());
        tap(activity.stickerFrame, 256, 87);
        assertEquals(1, activity.stickerFrame.getChildCount());
        assertTrue(activity.stickerViews.isEmpty());
    }

    @Test
    public void aCutPathIsPastedMovedAndDeletedOnALongPress() throws Exception {
        // A plain red 100x100 cut passed as cutPath is pasted at once, so the paste list is
        // hidden.
        File cut = TestSupport.write(TestSupport.twoColourPhoto(100, 100, Color.RED, Color.RED), TestSupport.external("cut.png"));
        StickerActivity activity = start(new Intent().putExtra("url", photo()).putExtra("cutPath", cut.getPath()));
        assertEquals(View.GONE, activity.pasteListLayout.getVisibility());
        // Texture coordinates follow the fitted 320x240 photo, so (160, 120) is its centre, now
        // red, while (300, 120) still shows the green half.
        assertColour(Color.RED, activity.stickerView.getTextureBitmap().getPixel(160, 120));
        assertColour(Color.GREEN, activity.stickerView.getTextureBitmap().getPixel(300, 120));
        // The photo sits at y 63, so view y 183 is texture y 120; dragging 40 to the right moves
        // the cut until its red reaches x 300.
        TestSupport.stroke(activity.stickerView, 160, 183, 180, 183, 200, 183);
        assertColour(Color.RED, activity.stickerView.getTextureBitmap().getPixel(300, 120));

        // Down and up one second apart on the cut, with the main looper advanced by that second
        // between them, make a long press that opens the delete confirmation.
        long down = SystemClock.uptimeMillis();
        activity.stickerView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 200, 183, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.stickerView.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_UP, 200, 183, 0));
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.paste_delete_yes).performClick();
        // With the cut deleted the photo shows again, blue at x 100 and green at x 300.
        assertColour(Color.BLUE, activity.stickerView.getTextureBitmap().getPixel(100, 120));
        assertColour(Color.GREEN, activity.stickerView.getTextureBitmap().getPixel(300, 120));
    }

    @Test
    public void aCollageIsLaidOnThePhotoAndSaved() throws Exception {
        // A wide 200x100 all-yellow picture and a tall 50x100 all-magenta picture make the
        // collage.
        ArrayList<String> pictures = new ArrayList<String>(Arrays.asList(
                TestSupport.write(TestSupport.twoColourPhoto(200, 100, Color.YELLOW, Color.YELLOW), TestSupport.external("wide.png")).getPath(),
                TestSupport.write(TestSupport.twoColourPhoto(50, 100, Color.MAGENTA, Color.MAGENTA), TestSupport.external("tall.png")).getPath()));
        StickerActivity activity = start(new Intent().putExtra("url", photo()).putExtra("iscollage", true)
                .putStringArrayListExtra("image_list", pictures));
        // The collage loads behind a loading dialog; its close marks the pictures as placed.
        assertTrue(TestSupport.idleUntil(() -> !activity.loadingDialog.isShowing()));
        activity.findViewById(R.id.paste_save).performClick();
        assertTrue(TestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        // Each picture is fitted into the photo: the wide one as 320x160 from y 40, the tall one
        // as 120x240 from x 100, on top.
        Bitmap picture = BitmapFactory.decodeFile(ImageStore.lastPath);
        // (30, 15) lies outside both pictures, (30, 120) only inside the wide one (y 40 to 200),
        // and (160, 15) inside the tall one (x 100 to 220), above the wide one.
        assertColour(Color.BLUE, picture.getPixel(30, 15));
        assertColour(Color.YELLOW, picture.getPixel(30, 120));
        assertColour(Color.MAGENTA, picture.getPixel(160, 15));
    }

    @Test
    public void aCutSelectionIsConfirmedAfterAResetAndReturned() throws Exception {
        // Cut mode with "result return" set, so the finished cut goes back to the caller.
        StickerActivity activity = start(new Intent().putExtra("url", photo()).putExtra("iscut", true)
                .putExtra("result return", true));
        // A loop over the blue half, 100x150 on the view, 125x187 in the file.
        float[] loop = {20, 100, 120, 100, 120, 250, 20, 250, 20, 100};
        // The loop is 100x150 view pixels at 1.25 file pixels each, giving 125 by 187.5; the first
        // dialog is closed with button_close, so later loops must bring a new one.
        Dialog reset = confirmation(activity, loop, null);
        reset.findViewById(R.id.button_close).performClick();
        assertFalse(reset.isShowing());
        // A cut folder that can't be written: neither Done nor Advanced gives a path back, and the
        // screen stays for another try.
        File folder = new File(AppConstants.cutFolder);
        folder.mkdirs();
        for (File old : folder.listFiles())
            old.delete();
        // A plain file now takes the cut folder's name, so writing a cut into it fails; both the
        // delete and the create must succeed for this setup to hold.
        assertTrue(folder.delete() && folder.createNewFile());
        Dialog before = reset;
        try {
            // Each pass draws the loop again, waits for a dialog other than the last, taps Done or
            // Advanced, and waits for the progress dialog to close.
            for (int button : new int[] {R.id.button_done, R.id.button_adavanced}) {
                before = confirmation(activity, loop, before);
                before.findViewById(button).performClick();
                Dialog progress = ShadowDialog.getLatestDialog();
                assertTrue(TestSupport.idleUntil(() -> !progress.isShowing()));
                assertFalse(activity.isFinishing());
            }
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            // Runs even if an assertion fails, so the blocking file never stays in place of the
            // folder.
            folder.delete();
        }
        // With the file gone the third try can write the cut.
        confirmation(activity, loop, before).findViewById(R.id.button_done).performClick();
        assertTrue(TestSupport.idleUntil(activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // Defaults to true, so false must be set by Done.
        assertFalse(result.getBooleanExtra("open advance edit", true));
        File file = new File(result.getStringExtra("path"));
        assertEquals(new File(AppConstants.cutFolder), file.getParentFile());
        Bitmap piece = BitmapFactory.decodeFile(file.getPath());
        // Four pixels of slack allow for rounding of the loop's edges, 125 and 187.5 in the file.
        assertTrue(Math.abs(piece.getWidth() - 125) <= 4 && Math.abs(piece.getHeight() - 187) <= 4);
        assertColour(Color.BLUE, piece.getPixel(piece.getWidth() / 2, piece.getHeight() / 2));
    }

    /**
     * Blue left half and green right half; each call writes the file again at DCIM/photo.png.
     */
    private static String photo() throws Exception {
        return TestSupport.write(TestSupport.twoColourPhoto(400, 300, Color.BLUE, Color.GREEN),
                TestSupport.external("DCIM/photo.png")).getPath();
    }

    /** Starts the screen and waits for the photo. */
    private static StickerActivity start(Intent intent) {
        StickerActivity activity = Robolectric.buildActivity(StickerActivity.class, intent).setup().get();
        // A non-null bitmap shows the photo has loaded; settle then runs what is left before
        // input.
        assertTrue(TestSupport.idleUntil(() -> activity.stickerView.getBitmap() != null));
        TestSupport.settle();
        return activity;
    }

    /** Opens the text dialog, enters the text and taps Add. */
    private static Dialog addText(StickerActivity activity, String text) {
        // The text dialog is taken as the latest dialog after tapping the text button.
        activity.findViewById(R.id.paste_button_text).performClick();
        TestSupport.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.paste_text_input)).setText(text);
        dialog.findViewById(R.id.paste_text_add).performClick();
        TestSupport.settle();
        return dialog;
    }

    /** Draws the loop in cut mode and waits for the cut's dialog (not the one before). */
    private static Dialog confirmation(StickerActivity activity, float[] loop, Dialog before) {
        TestSupport.stroke(activity.stickerView, loop);
        // The new dialog must differ from before, be showing and contain button_done, so neither
        // the previous confirmation nor a progress dialog is taken.
        assertTrue(TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.button_done) != null));
        return ShadowDialog.getLatestDialog();
    }

    private static void tap(View view, float x, float y) {
        // A tap is a stroke whose start and end points are the same.
        TestSupport.stroke(view, x, y, x, y);
    }

    private static void assertColour(int expected, int actual) {
        // Each colour channel may differ by up to 39, so scaled or saved colours pass without an
        // exact match; alpha is not compared, and the message prints both colours in hex.
        assertTrue(String.format("%08x near %08x", actual, expected), Math.abs(Color.red(expected) - Color.red(actual)) < 40
                && Math.abs(Color.green(expected) - Color.green(actual)) < 40 && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40);
    }
}
