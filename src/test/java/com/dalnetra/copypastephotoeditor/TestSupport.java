package com.dalnetra.copypastephotoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dalnetra.copypastephotoeditor.CUtil.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/**
 * Shared steps of the tests: files in the test's external storage, waiting for background tasks
 * under the paused main looper, finger strokes, and screenshots.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Runs the main looper, with short pauses for background threads, until the condition holds (at most about 10 s). */
    public static boolean idleUntil(BooleanSupplier condition) {
        // 500 rounds with a 20 ms pause each give the limit of about 10 s.
        for (int i = 0; i < 500; i++) {
            // With the main looper paused, work posted to it, including work posted by background
            // threads, runs only when idled.
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is checked after each idle, so results posted by a background thread
            // are counted in the same round.
            if (condition.getAsBoolean()) {
                return true;
            }
            pause();
        }
        return false;
    }

    /** Lets queued tasks and posts run for a few rounds. */
    public static void settle() {
        // Eight rounds with 20 ms pauses give background threads about 160 ms in all.
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            pause();
        }
        // Runs whatever the last pause let background threads post.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A real pause for background threads (SystemClock.sleep only moves Robolectric's clock). */
    private static void pause() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching the exception clears.
            Thread.currentThread().interrupt();
        }
    }

    /** A file under the test's external storage. */
    public static File external(String relativePath) {
        File file = new File(Environment.getExternalStorageDirectory(), relativePath);
        // mkdirs returns false if the folder already exists, so its result is ignored.
        file.getParentFile().mkdirs();
        return file;
    }

    /** Writes the bitmap as a PNG (or JPEG when the name ends in .jpg) and returns the file. */
    public static File write(Bitmap bitmap, File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Only a name ending in ".jpg" gives JPEG, so a ".jpeg" name gets PNG bytes. PNG
            // ignores the quality of 100.
            bitmap.compress(file.getName().endsWith(".jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A photo: the left half one colour, the right half another. */
    public static Bitmap twoColourPhoto(int width, int height, int left, int right) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The whole bitmap is filled with the right colour first. The clip then limits the left
        // colour to columns below width / 2. For a width of 300, columns 0 to 149 are left and 150
        // to 299 are right.
        bitmap.eraseColor(right);
        Canvas canvas = new Canvas(bitmap);
        canvas.clipRect(0, 0, width / 2, height);
        canvas.drawColor(left);
        return bitmap;
    }

    /** A one-finger stroke through the points (x0, y0, x1, y1, ...) in the view's coordinates. */
    public static void stroke(View view, float... xy) {
        long down = SystemClock.uptimeMillis();
        // xy needs an even length of at least 2. All events share the down time. Each point pair
        // is 20 ms after the one before. For three points, the moves come at +20 and +40 and the
        // up comes at +60 ms.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        for (int i = 2; i < xy.length; i += 2) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + xy.length * 10, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
    }

    /** Draws the view as it shows on screen. */
    public static Bitmap screenshot(View view) {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * A saved cut as CutActivity leaves one: the photo (_original) and the photo clipped to the cut's
     * bounds (_cropped) in AppConstants.advanceCutFolder, and the cut trimmed to its bounds (_trimmed,
     * dated millis) in AppConstants.cutFolder. Returns the trimmed file.
     */
    public static File cut(long millis, Bitmap photo, Rect bounds) throws Exception {
        String name = File.separator + millis;
        write(photo, new File(AppConstants.advanceCutFolder + name + AppConstants.originalSuffix + ".png"));
        Bitmap cropped = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        // Using the same source and destination rect keeps the photo's size and leaves everything
        // outside the bounds transparent.
        new Canvas(cropped).drawBitmap(photo, bounds, bounds, null);
        write(cropped, new File(AppConstants.advanceCutFolder + name + AppConstants.croppedSuffix + ".png"));
        // The bounds must lie inside the photo, or createBitmap throws.
        File trimmed = write(Bitmap.createBitmap(photo, bounds.left, bounds.top, bounds.width(), bounds.height()),
                new File(AppConstants.cutFolder + name + AppConstants.trimmedSuffix + ".png"));
        // Set after the write, which would otherwise give the file the current time.
        trimmed.setLastModified(millis);
        return trimmed;
    }
}
