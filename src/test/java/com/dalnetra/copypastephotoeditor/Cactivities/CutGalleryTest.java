/*
 * Robolectric tests for the saved cuts: TestSupport.cut writes a cut of a red and blue photo and
 * returns its trimmed file; EditGalleryActivity lists such files in a grid;
 * AdvancedImageDisplayScreen shares, edits, deletes, moves or pastes one. Tests open the screens
 * with Robolectric, click views found by their shown text through tap, accept the alert through
 * confirm, and read started intents from the activity shadows. The checks cover grid order, which
 * companion files are removed, what each action starts, and which DCIM folder a moved cut lands
 * in.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnetra.copypastephotoeditor.CUtil.AppConstants;
import com.dalnetra.copypastephotoeditor.R;
import com.dalnetra.copypastephotoeditor.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;

/** The saved cuts: the grid of EditGalleryActivity and the actions of AdvancedImageDisplayScreen. */
@RunWith(RobolectricTestRunner.class)
public class CutGalleryTest {

    /**
     * 200 x 200 with a red left half and a blue right half; left lies wholly in the red half and
     * right wholly in the blue half, so a cut's colour tells which one it is.
     */
    private final Bitmap photo = TestSupport.twoColourPhoto(200, 200, Color.RED, Color.BLUE);
    private final Rect left = new Rect(10, 10, 90, 190), right = new Rect(110, 10, 190, 190);

    @Test
    public void gridListsTheCutsNewestFirstAndDeleteRemovesTheThreeFilesOfOne() throws Exception {
        clearCuts();
        // Rounded down to a whole second; older is one hour (3,600,000 ms) before it.
        long now = System.currentTimeMillis() / 1000 * 1000;
        File older = TestSupport.cut(now - 3600000, photo, left);
        File newer = TestSupport.cut(now, photo, right);
        ActivityController<EditGalleryActivity> gallery = Robolectric.buildActivity(EditGalleryActivity.class).setup();
        GridView grid = gallery.get().findViewById(R.id.gridView);
        // The grid fills its cells after layout, so the main looper is run until settled before
        // counting children.
        TestSupport.settle();
        assertEquals(2, grid.getChildCount());
        // Newest first: cell 0 is newer, cut from the blue half, and cell 1 the older red one.
        assertEquals(Color.BLUE, shownColour(grid.getChildAt(0)));
        assertEquals(Color.RED, shownColour(grid.getChildAt(1)));
        // The date label uses the format "MMM dd hh:mm aaa" of the cut's time.
        assertEquals(new SimpleDateFormat("MMM dd hh:mm aaa").format(new Date(now)),
                ((TextView) grid.getChildAt(0).findViewById(R.id.textViewGridItemDate)).getText().toString());

        // Clicking cell 0 starts AdvancedImageDisplayScreen, which is then built from that exact
        // intent.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        AdvancedImageDisplayScreen screen = Robolectric.buildActivity(AdvancedImageDisplayScreen.class,
                shadowOf(gallery.get()).getNextStartedActivity()).setup().get();
        tap(screen, R.string.screens_cut_tools);
        tap(screen, R.string.screens_cut_delete);
        confirm(screen);
        // Delete removes the cropped and original companions of the newer cut only; the names come
        // from swapping the trimmed suffix.
        for (String suffix : new String[] {AppConstants.croppedSuffix, AppConstants.originalSuffix}) {
            assertFalse(new File(AppConstants.advanceCutFolder, newer.getName().replace(AppConstants.trimmedSuffix, suffix)).exists());
            assertTrue(new File(AppConstants.advanceCutFolder, older.getName().replace(AppConstants.trimmedSuffix, suffix)).exists());
        }
        assertFalse(newer.exists());
        assertTrue(older.exists());
        // The grid reloads on resume, so only one cut is left in it.
        gallery.pause().resume();
        assertEquals(1, grid.getAdapter().getCount());
    }

    @Test
    public void blendPickOpensBlendAndWithoutCutsTheStartScreenOpens() throws Exception {
        // Emptying the folder first makes the new cut the grid's only cell.
        clearCuts();
        File cut = TestSupport.cut(System.currentTimeMillis(), photo, left);
        EditGalleryActivity gallery = Robolectric.buildActivity(EditGalleryActivity.class,
                new Intent().putExtra("isBlend", true)).setup().get();
        // The isBlend extra swaps the heading for the blend prompt and makes a pick start
        // BlendActivity instead of the cut screen.
        assertEquals(gallery.getString(R.string.select_image_for_blend), ((TextView) gallery.findViewById(R.id.text)).getText());
        GridView grid = gallery.findViewById(R.id.gridView);
        TestSupport.settle();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent blend = shadowOf(gallery).getNextStartedActivity();
        assertEquals(BlendActivity.class.getName(), blend.getComponent().getClassName());
        assertEquals(cut.getPath(), blend.getStringExtra("imgPath"));

        // With no cuts left, the gallery starts StartScreen and finishes itself.
        cut.delete();
        gallery = Robolectric.buildActivity(EditGalleryActivity.class).setup().get();
        assertEquals(StartScreen.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void cutScreenSharesEditsOnceTheCutIsWrittenAndSetsABackground() throws Exception {
        File cut = TestSupport.cut(System.currentTimeMillis(), photo, left);
        AdvancedImageDisplayScreen screen = show(cut);
        // The tools panel starts hidden and a tap on the tools label shows it.
        assertFalse(screen.toolsLayout.isShown());
        tap(screen, R.string.screens_cut_tools);
        assertTrue(screen.toolsLayout.isShown());
        tap(screen, R.string.screens_cut_share);
        // Share starts a chooser; the send intent sits inside it under EXTRA_INTENT and carries
        // the cut as a file Uri.
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(cut), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // while the cut's files are still being written the screen waits, with one dialog
        CutActivity.exportEnabled = false;
        tap(screen, R.string.screens_cut_edit);
        // Twenty single tasks let the screen's waiting loop run a few times without the settle
        // used elsewhere, which could keep running while the flag is off.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertFalse(screen.isFinishing());
        CutActivity.exportEnabled = true;
        TestSupport.settle();
        // One distinct dialog was shown across the whole wait, and it is dismissed once the edit
        // goes ahead.
        assertEquals(1, new HashSet<>(ShadowDialog.getShownDialogs()).size());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(cut.getPath(), shadowOf(screen).getNextStartedActivity().getStringExtra("editimagepath"));
        assertTrue(screen.isFinishing());

        screen = show(cut);
        tap(screen, R.string.screens_cut_tools);
        tap(screen, R.string.screens_cut_set_background);
        // Set background asks MainActivityTab for a photo and waits for its result.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MainActivityTab.class.getName(), picker.getComponent().getClassName());
        // A returned path starts StickerActivity with the picked photo as url and the cut as
        // cutPath.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("path", "/photos/beach.jpg"));
        Intent paste = shadowOf(screen).getNextStartedActivity();
        assertEquals(StickerActivity.class.getName(), paste.getComponent().getClassName());
        assertEquals("/photos/beach.jpg", paste.getStringExtra("url"));
        assertEquals(cut.getPath(), paste.getStringExtra("cutPath"));
    }

    @Test
    public void moveToGalleryGoesToCameraElseTheFullestDcimFolder() throws Exception {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // Few holds one file, Many two and .thumbnails three, yet Many receives the move, so the
        // hidden .thumbnails folder is passed over.
        for (String file : new String[] {"Few/a.jpg", "Many/a.jpg", "Many/b.jpg", ".thumbnails/a", ".thumbnails/b", ".thumbnails/c"}) {
            TestSupport.write(photo, new File(dcim, file));
        }
        File first = TestSupport.cut(System.currentTimeMillis(), photo, left);
        move(first);
        assertFalse(first.exists());
        assertTrue(new File(dcim, "Many/" + first.getName()).exists());

        // Camera is created empty and still receives the second move, so it wins over the fuller
        // Many.
        new File(dcim, "Camera").mkdirs();
        // One millisecond later than now so its file name differs from the first cut's.
        File second = TestSupport.cut(System.currentTimeMillis() + 1, photo, right);
        move(second);
        assertTrue(new File(dcim, "Camera/" + second.getName()).exists());
    }

    private void move(File cut) {
        AdvancedImageDisplayScreen screen = show(cut);
        tap(screen, R.string.screens_cut_tools);
        tap(screen, R.string.screens_cut_move_gallery);
        confirm(screen);
    }

    private static AdvancedImageDisplayScreen show(File cut) {
        return Robolectric.buildActivity(AdvancedImageDisplayScreen.class, new Intent().putExtra("imgPath", cut.getPath())).setup().get();
    }

    private static void confirm(Activity screen) {
        // Presses the positive button of the newest alert, then requires the screen to have
        // finished once the action ran.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        assertTrue(screen.isFinishing());
    }

    private static void tap(Activity activity, int text) {
        ArrayList<View> found = new ArrayList<>();
        // Finds views by their visible text from the string resource and clicks the first match;
        // it throws if none is shown.
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private static int shownColour(View cell) {
        // The centre of a cell's thumbnail shows red or blue depending on which half of the photo
        // the cut came from.
        Bitmap shown = ((BitmapDrawable) ((ImageView) cell.findViewById(R.id.imageViewGridItem)).getDrawable()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    private static void clearCuts() {
        // Only cutFolder is emptied; companions in advanceCutFolder stay.
        File[] cuts = new File(AppConstants.cutFolder).listFiles();
        for (int i = 0; cuts != null && i < cuts.length; i++) {
            cuts[i].delete();
        }
    }
}
