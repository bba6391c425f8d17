/*
 * Robolectric tests drive photo picking end to end: photos with set modification times are written
 * into the emulated public DCIM and Pictures folders, a caller is clicked, and the intent it
 * starts for a result is replayed into a fresh MainActivityTab. The picker's gallery is read
 * through its thumbnails' path tags, and its result is fed back to the caller by hand with
 * receiveResult. That way each hop of the round trip is checked on its own. Whether the storage
 * permission is granted before the click decides whether the callers ask for it or open the
 * picker.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import static android.os.Environment.DIRECTORY_DCIM;
import static android.os.Environment.DIRECTORY_PICTURES;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnetra.copypastephotoeditor.CUtil.AppConstants;
import com.dalnetra.copypastephotoeditor.R;
import com.dalnetra.copypastephotoeditor.TestSupport;
import com.dalnetra.copypastephotoeditor.activities.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Picking a photo (MainFragment's cut tile, StartScreen, MainActivityTab, GalleryPhotoLoader). */
@RunWith(RobolectricTestRunner.class)
public class PickPhotoTest {

    /**
     * The one permission the callers ask for; it is used both for grantPermissions and as the
     * permissions array handed to onRequestPermissionsResult.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE};

    /** A photo in a public folder (DCIM, Pictures) of external storage, modified at the given second. */
    private static File photo(String folder, String relPath, long second) throws Exception {
        // Writes a 40x30 red and blue photo under the public folder; relPath may name subfolders,
        // as in "Camera/2024/new.jpg".
        File file = TestSupport.write(TestSupport.twoColourPhoto(40, 30, Color.RED, Color.BLUE),
                new File(Environment.getExternalStoragePublicDirectory(folder), relPath));
        // setLastModified takes milliseconds, so second 5000 becomes 5,000,000 ms; the
        // newest-first order below is checked against these times.
        file.setLastModified(second * 1000);
        return file;
    }

    /** The gallery's thumbnails, row by row. */
    private static List<View> thumbs(Activity picker) {
        // The gallery is a column of row groups; flattening row by row gives the on-screen order,
        // so index 1 is the second photo whatever the row width.
        ViewGroup gallery = (ViewGroup) picker.findViewById(R.id.layoutGalleryPhoto);
        List<View> thumbs = new ArrayList<>();
        for (int r = 0; r < gallery.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) gallery.getChildAt(r);
            for (int i = 0; i < row.getChildCount(); i++) {
                thumbs.add(row.getChildAt(i));
            }
        }
        return thumbs;
    }

    private static String title(Activity picker) {
        return ((TextView) picker.findViewById(R.id.txtTitle)).getText().toString();
    }

    @Test
    public void cutTilePicksPhotoNewestFirstAndOpensCutActivity() throws Exception {
        // Times 1000, 5000 and 3000 give the expected order new.jpg, mid.jpeg, old.png;
        // hidden.jpg, at 6000, is the newest of all and would come first if the ".thumbnails"
        // folder were not skipped.
        File old = photo(DIRECTORY_DCIM, "old.png", 1000);
        File camera = photo(DIRECTORY_DCIM, "Camera/2024/new.jpg", 5000);
        File pictures = photo(DIRECTORY_PICTURES, "mid.jpeg", 3000);
        photo(DIRECTORY_DCIM, ".thumbnails/hidden.jpg", 6000);
        // A file that is not an image sits beside the photos and must not get a thumbnail.
        new File(Environment.getExternalStoragePublicDirectory(DIRECTORY_DCIM), "notes.txt").createNewFile();
        // Granted before the click, so the cut tile opens the picker at once instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        home.findViewById(R.id.ll_start).performClick();
        // Robolectric only records the started intent, so the same intent is used to build the
        // picker by hand.
        IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(MainActivityTab.class, pick.intent).setup().get();
        assertEquals(home.getString(R.string.cut_title), title(picker));
        // DCIM with its subfolders, Pictures, newest first; hidden folders and other files left out.
        List<String> shown = new ArrayList<>();
        for (View thumb : thumbs(picker)) {
            shown.add((String) thumb.getTag(R.id.home_gallery_path));
        }
        assertEquals(Arrays.asList(camera.getPath(), pictures.getPath(), old.getPath()), shown);

        // Index 1 is mid.jpeg; the tap ends the picker with RESULT_OK and the file path under
        // "path".
        thumbs(picker).get(1).performClick();
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(pictures.getPath(), result.getStringExtra("path"));
        // Returns the picker's result under the original request intent; HomeActivity then starts
        // CutActivity with the same path under "url".
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, result);
        Intent cut = shadowOf(home).getNextStartedActivity();
        assertEquals(CutActivity.class.getName(), cut.getComponent().getClassName());
        assertEquals(pictures.getPath(), cut.getStringExtra("url"));
    }

    /** Without the permission both callers ask with code 5; the grant opens the picker, which may be empty. */
    @Test
    public void permissionIsAskedWithCode5AndGrantOpensPicker() throws Exception {
        // No permission is granted in this test, so both callers must ask rather than open the
        // picker.
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.ll_start).performClick();
        StartScreen start = Robolectric.buildActivity(StartScreen.class).setup().get();
        start.onCut(null);
        // The fragment's request shows up as an activity started for a result, while StartScreen's
        // is recorded as a requested permission; both carry code 5.
        assertEquals(5, shadowOf(home).getNextStartedActivityForResult().requestCode);
        assertEquals(5, shadowOf(start).getLastRequestedPermission().requestCode);
        // Clears HomeActivity's queue so that the null check below sees only what the answers
        // start.
        shadowOf(home).clearNextStartedActivities();
        // An interrupted request (an empty answer) and a denial after "don't ask again" ask no
        // more; a denial that the system would prompt for again asks again.
        Fragment main = home.getFragmentManager().findFragmentById(R.id.home_main_fragment);
        StartScreen denied = Robolectric.buildActivity(StartScreen.class).setup().get();
        // The empty array stands for an interrupted request and {-1} for PERMISSION_DENIED; the
        // rationale flag is not yet set, so a denial counts as "don't ask again".
        for (int[] answer : new int[][] {{}, {-1}}) {
            main.onRequestPermissionsResult(5, STORAGE, answer);
            main.onRequestPermissionsResult(115, STORAGE, answer);
            denied.onRequestPermissionsResult(5, STORAGE, answer);
        }
        assertNull(shadowOf(home).getNextStartedActivityForResult());
        assertNull(shadowOf(denied).getLastRequestedPermission());
        // With the rationale flag set, a denial is one the system would prompt for again, so each
        // caller asks once more with its own code.
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        main.onRequestPermissionsResult(115, STORAGE, new int[] {-1});
        assertEquals(115, shadowOf(home).getNextStartedActivityForResult().requestCode);
        denied.onRequestPermissionsResult(5, STORAGE, new int[] {-1});
        assertEquals(5, shadowOf(denied).getLastRequestedPermission().requestCode);
        // The system's answer: granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // {0} is PERMISSION_GRANTED, matching the grant just made on the application.
        home.getFragmentManager().findFragmentById(R.id.home_main_fragment).onRequestPermissionsResult(5, STORAGE, new int[] {0});
        start.onRequestPermissionsResult(5, STORAGE, new int[] {0});
        for (Activity caller : new Activity[] {home, start}) {
            Intent pick = shadowOf(caller).getNextStartedActivityForResult().intent;
            assertEquals(MainActivityTab.class.getName(), pick.getComponent().getClassName());
            assertEquals(caller.getString(R.string.cut_title), pick.getStringExtra("titleKey"));
        }
        // This test writes no photo, so the gallery is empty and the picker stays open instead of
        // finishing.
        Activity picker = Robolectric.buildActivity(MainActivityTab.class).setup().get();
        assertTrue(thumbs(picker).isEmpty());
        assertFalse(picker.isFinishing());
    }

    /**
     * Another app's request for an image: the tapped photo goes to CutActivity, and the cut comes
     * back as a content URI, at once or after EditActivity when the cut asks for advance edit.
     */
    @Test
    public void imageRequestOfAnotherAppReturnsTheCutAsContentUri() throws Exception {
        // The only photo, so thumbnail 0 is this file.
        File photo = photo(DIRECTORY_DCIM, "a.jpg", 1000);
        // Stands in as the cut CutActivity returns: a 20x20 all-green picture in the cut folder
        // whose path is handed back by hand below.
        String cutPath = TestSupport.write(TestSupport.twoColourPhoto(20, 20, Color.GREEN, Color.GREEN),
                new File(AppConstants.cutFolder, "request_trimmed.png")).getPath();
        for (boolean advanceEdit : new boolean[] {false, true}) {
            Intent request = new Intent(advanceEdit ? Intent.ACTION_PICK : Intent.ACTION_GET_CONTENT).setType("image/*");
            Activity picker = Robolectric.buildActivity(MainActivityTab.class, request).setup().get();
            assertEquals(picker.getString(R.string.choose_image), title(picker));
            thumbs(picker).get(0).performClick();
            Intent cut = shadowOf(picker).getNextStartedActivityForResult().intent;
            assertEquals(CutActivity.class.getName(), cut.getComponent().getClassName());
            assertEquals(photo, new File(cut.getStringExtra("url")));
            // The picker flags CutActivity to hand its cut back as a result.
            assertTrue(cut.getBooleanExtra("result return", false));

            // The "open advance edit" extra of the cut result decides whether EditActivity runs
            // before the picker answers.
            shadowOf(picker).receiveResult(cut, Activity.RESULT_OK,
                    new Intent().putExtra("path", cutPath).putExtra("open advance edit", advanceEdit));
            if (advanceEdit) {
                Intent edit = shadowOf(picker).getNextStartedActivityForResult().intent;
                assertEquals(cutPath, edit.getStringExtra("editimagepath"));
                // While EditActivity is open the picker must not finish; it answers only after
                // EditActivity's result.
                assertFalse(picker.isFinishing());
                shadowOf(picker).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("path", cutPath));
            }
            assertTrue(picker.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
            // The answer carries a content URI, not a file path; it is opened through the content
            // resolver and decoded to check the green centre pixel at (10, 10).
            android.net.Uri uri = shadowOf(picker).getResultIntent().getData();
            assertEquals("content", uri.getScheme());
            try (InputStream in = picker.getContentResolver().openInputStream(uri)) {
                assertEquals(Color.GREEN, BitmapFactory.decodeStream(in).getPixel(10, 10));
            }
        }
    }
}
