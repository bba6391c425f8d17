/*
 * Runs the erase-and-restore editing screen for a cut-out image. onCreate picks one of two launch
 * paths from the intent extras and decodes a main bitmap, plus a second layer from the matching
 * original-suffix file when one is found. The EraseView reports back through onDone, which either
 * hands both bitmaps to it or starts EditPrepareTask. The toolbar handlers switch the view between
 * adder, delete, zoom and effect modes by setting all three of its mode flags each time. Pressing
 * done saves the erased bitmap twice in parallel, once whole and once trimmed to its opaque area,
 * and finishWithResult returns the trimmed file's path to a caller that asked for it.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnetra.copypastephotoeditor.CUtil.AppConstants;
import com.dalnetra.copypastephotoeditor.CUtil.Callback;
import com.dalnetra.copypastephotoeditor.CUtil.PreferenceStore;
import com.dalnetra.copypastephotoeditor.CUtil.View.EraseView;
import com.dalnetra.copypastephotoeditor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class EditActivity extends Activity implements View.OnClickListener, Callback {

    /**
     * Intent extra keys read in onCreate. From the cropped-image extra only the file name is used,
     * to rebuild the paths of the cropped and original-suffix files inside the advance-cut folder.
     */
    public static String CROPPED_IMAGE_PATH_EXTRA = "EXTRA_CROPPED_IMAGE_PATH";
    public static String TRIMMED_IMAGE_PATH_EXTRA = "EXTRA_TRIMMED_IMAGE_PATH";
    public static String ORIGINAL_PATH_EXTRA = "EXTRA_ORIGINAL_PATH";
    /**
     * Bitmap shown for editing; it is recycled in onDestroy and in the out-of-memory path of
     * onDone.
     */
    Bitmap mainBitmap;
    EraseView eraseView;
    private ImageView doneIcon;
    ImageView backIcon;
    ImageView undoIcon, redoIcon, sizeIcon;
    DiscreteSeekBar brushSizeSeekBar;
    private RelativeLayout infoLayout;
    private TextView infoText;
    LinearLayout toolsLayout;
    /**
     * Second layer handed to EraseView together with mainBitmap. It stays null when no
     * original-suffix file was decoded, and onDone then starts EditPrepareTask instead of handing
     * the pair over.
     */
    Bitmap maskBitmap;
    /**
     * Target of the trimmed save in onClick and the "path" returned by finishWithResult. It is the
     * trimmed-image extra in the first launch path and the edited image itself in the second, so
     * saving there overwrites the picked file.
     */
    protected String resultPath;
    public ProgressDialog progressDialog;
    /**
     * Target of the full-size save; it is assigned only in the editimagepath launch path of
     * onCreate.
     */
    String basePath;
    String originalPath;
    private boolean deleteTempFiles;
    private String trimmedImagePath;
    /**
     * Files of the two layers when they come from the advance-cut folder. finishWithResult deletes
     * both only when deleteTempFiles is set and both paths are non-null.
     */
    private String croppedPath;
    private String overlayPath;
    TextView adderButton;
    private TextView zoomButton, effectButton, deleteButton;
    int currentMode = 0;
    /** Saves finished so far; EditSaveTask finishes the screen after the second. */
    int savedCount = 0;

    /**
     * Scans every pixel and returns the sub-bitmap spanning the non-transparent ones.
     * Returns null when no pixel is opaque, because width and height then come out below 1.
     */
    private static Bitmap cropToContent(Bitmap bitmap) {
        int bottomPixel = 0;
        int leftPixel = bitmap.getWidth();
        int rightPixel = 0;
        int topPixel = bitmap.getHeight();
        for (int i = 0; i < bitmap.getWidth(); i++) {
            for (int j = 0; j < bitmap.getHeight(); j++) {
                if (bitmap.getPixel(i, j) != Color.TRANSPARENT) {
                    if (topPixel > j) {
                        topPixel = j;
                    }
                    if (bottomPixel < j) {
                        bottomPixel = j;
                    }
                    if (leftPixel > i) {
                        leftPixel = i;
                    }
                    if (rightPixel < i) {
                        rightPixel = i;
                    }
                }
            }
        }
        // Example: opaque pixels in columns 10 to 40 give width 31.
        int width = rightPixel - leftPixel + 1;
        int height = bottomPixel - topPixel + 1;
        if (width > 0 && height > 0) {
            return Bitmap.createBitmap(bitmap, leftPixel, topPixel, width, height);
        } else {
            return null;
        }
    }

    /**
     * Writes the bitmap as PNG to outFile, deleting any old file first. The quality of 100 has no
     * effect because PNG is lossless. An IOException is only printed, so callers cannot tell
     * whether the write succeeded.
     */
    final void saveBitmap(Bitmap nativeBitmap, String outFile) {
        File file = new File(outFile);
        if (file != null && file.exists()) {
            file.delete();
        }
        Uri mUri = Uri.fromFile(file);
        if (mUri != null) {
            try {
                FileOutputStream out = new FileOutputStream(outFile);
                nativeBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * From Honeycomb on, AsyncTask.execute runs tasks one after another on a single background
     * thread. The thread-pool executor is chosen so that the two save tasks can run at the same
     * time.
     */
    private void executeTask(EditSaveTask saveTask) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            saveTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            saveTask.execute();
        }
    }

    /**
     * Returns null when the file is missing or cannot be decoded, because BitmapFactory signals
     * failure with null rather than an exception.
     */
    public Bitmap decodeFile(String filePath) {
        return BitmapFactory.decodeFile(filePath);
    }

    /**
     * Called by EraseView through the load listener registered in onCreate. An out-of-memory error
     * frees mainBitmap and shows a toast.
     */
    @Override
    public void onDone() {
        try {
            // Both bitmaps already loaded: hand them to the view, otherwise load them in the background
            if (mainBitmap != null && maskBitmap != null) {
                eraseView.setBitmaps(mainBitmap, maskBitmap);
            } else {
                new EditPrepareTask(this).execute();
            }
        } catch (OutOfMemoryError e) {
            if (mainBitmap != null) {
                mainBitmap.recycle();
                mainBitmap = null;
                System.gc();
            }
            Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Initialized to true and not reassigned in this class, so onCreate always shows the done icon
     * and the cut message.
     */
    private boolean isCutMode = true;

    /**
     * Frees the view's bitmaps, deletes the two layer files when deleteTempFiles allows it, and
     * finishes. A "path" result with RESULT_OK is set only for a non-empty resultPath and only
     * when the launching intent set "result return" to true, as MainActivityTab does for request
     * 30. Otherwise the caller receives the default canceled result.
     */
    public void finishWithResult() {
        eraseView.recycleBitmaps();
        eraseView.destroyDrawingCache();
        if (deleteTempFiles && overlayPath != null && croppedPath != null) {
            File overlayFile = new File(overlayPath);
            if (overlayFile.exists()) {
                overlayFile.delete();
            }
            File croppedFile = new File(croppedPath);
            if (croppedFile.exists()) {
                croppedFile.delete();
            }
        }
        if (resultPath != null && !resultPath.isEmpty() && getIntent().getBooleanExtra("result return", false)) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("path", resultPath);
            setResult(RESULT_OK, returnIntent);
        }
        finish();
    }

    /**
     * Switches to paint mode. This handler, onDeleteClick, onEffectClicked and onZoomClick each
     * set all three EraseView flags, so no flag from the previous mode stays on.
     */
    public void onAdderClick(View v) {
        findViewById(R.id.textureMenuLayout).setVisibility(View.GONE);
        toolsLayout.setVisibility(View.VISIBLE);
        eraseView.setZoom(false);
        eraseView.setEffectMode(false);
        eraseView.setPaintMode(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButtonActivityStickerCloseNotification:
                infoLayout.setVisibility(View.INVISIBLE);
                break;
            // The dialog is normally created in onCreate, so the null check only matters if that
            // has not happened. The title and message are reset because onCreate set them for
            // applying effects.
            case R.id.imageButtonIcDone:
                if (progressDialog == null)
                    progressDialog = new ProgressDialog(EditActivity.this);

                progressDialog.setCancelable(false);
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Save process in progress....");
                progressDialog.show();

                Bitmap finalErasedBitmap = eraseView.getErasedBitmap();
                // remove transparent padding; nothing left means there is nothing to save
                Bitmap originalBitmap = cropToContent(finalErasedBitmap);
                if (originalBitmap != null) {
                    // The full erased bitmap goes to basePath and its opaque-area crop to
                    // resultPath. Both tasks are started through executeTask so they can run in
                    // parallel.
                    EditSaveTask saveTask1 = new EditSaveTask(this, finalErasedBitmap, basePath);
                    EditSaveTask saveTask2 = new EditSaveTask(this, originalBitmap, resultPath);
                    executeTask(saveTask1);
                    executeTask(saveTask2);
                } else {
                    // No opaque pixel remains, so no task starts and the dialog is closed here
                    // instead.
                    progressDialog.dismiss();
                    Toast.makeText(this, "Empty image can not be saved!", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Binds the views, then chooses the images from the intent. With the cropped-image extra it
     * loads the cropped layer and, if an original path was passed, the original-suffix layer, and
     * it saves back to the trimmed path. With "editimagepath" it uses both advance-cut files when
     * both exist, and otherwise the picked image alone. With neither extra it finishes, but the
     * rest of onCreate still runs because finish() does not stop it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_advanced);
        eraseView = (EraseView) findViewById(R.id.sticker);
        eraseView.setLoadListener(this);
        backIcon = (ImageView) findViewById(R.id.iv_back_Edit);
        backIcon.setOnClickListener(new EditFinishListener(this));

        doneIcon = (ImageView) findViewById(R.id.imageButtonIcDone);
        brushSizeSeekBar = (DiscreteSeekBar) findViewById(R.id.seekBarBrushSize);

        infoLayout = (RelativeLayout) findViewById(R.id.relativeLayoutActivityStickerInfo);
        infoText = (TextView) findViewById(R.id.textViewActivityStickerInfoSticker);

        deleteButton = (TextView) findViewById(R.id.textView_delete);
        adderButton = (TextView) findViewById(R.id.textView_adder);
        zoomButton = (TextView) findViewById(R.id.textView_zoom);
        effectButton = (TextView) findViewById(R.id.textView_effect);
        sizeIcon = (ImageView) findViewById(R.id.imageView_size);
        redoIcon = (ImageView) findViewById(R.id.imageView_redo);
        undoIcon = (ImageView) findViewById(R.id.imageView_undo);
        toolsLayout = (LinearLayout) findViewById(R.id.linearLayout_tools);

        if (isCutMode) {
            doneIcon.setVisibility(View.VISIBLE);
            infoText.setText(getString(R.string.label_screen_2_cut_message));
        } else {
            infoText.setText(getString(R.string.label_screen_1_paste_message));
            doneIcon.setVisibility(View.GONE);
        }
        Intent intent = getIntent();
        if (intent != null && intent.getStringExtra(CROPPED_IMAGE_PATH_EXTRA) != null) {
            final String folder = AppConstants.advanceCutFolder + File.separatorChar;
            String croppedImagePath = intent.getStringExtra(CROPPED_IMAGE_PATH_EXTRA);
            originalPath = intent.getStringExtra(ORIGINAL_PATH_EXTRA);
            trimmedImagePath = intent.getStringExtra(TRIMMED_IMAGE_PATH_EXTRA);
            if (croppedImagePath != null) {
                final String fileName = new File(croppedImagePath).getName();
                // The base name is the file name before its last dot, with trimmedSuffix removed.
                // A name X + trimmedSuffix + ".png" becomes X, which gives X + croppedSuffix +
                // ".png" below. A name without a dot makes lastIndexOf return -1, and substring
                // then throws.
                final String uniqueFileName = fileName.substring(0, fileName.lastIndexOf(".")).replace(AppConstants.trimmedSuffix, "");
                croppedPath = folder + uniqueFileName + AppConstants.croppedSuffix + ".png";
                mainBitmap = decodeFile(croppedPath);
                // Without an original path there is no second layer to restore from, so the adder
                // button is hidden.
                if (originalPath != null) {
                    overlayPath = folder + uniqueFileName + AppConstants.originalSuffix + ".png";
                    maskBitmap = decodeFile(overlayPath);
                } else {
                    adderButton.setVisibility(View.GONE);
                }
            } else {
                adderButton.setVisibility(View.GONE);
            }
            resultPath = trimmedImagePath;
        } else if (intent != null && intent.getStringExtra("editimagepath") != null) {
            final String folder = AppConstants.advanceCutFolder + File.separatorChar;
            String originalImagePath = intent.getStringExtra("editimagepath");
            Log.e("KM:", "image path :222: " + originalImagePath);
            if (originalImagePath != null) {
                String fileName = new File(originalImagePath).getName();
                fileName = fileName.substring(0, fileName.lastIndexOf("."))
                        .replace(AppConstants.trimmedSuffix, "");
                basePath = folder + fileName + AppConstants.croppedSuffix + ".png";
                originalPath = folder + fileName + AppConstants.originalSuffix + ".png";
                File baseFile = new File(basePath);
                // Both files must exist to edit the layered pair. overlayPath and croppedPath then
                // point at them, so they are the files finishWithResult may delete.
                if (baseFile.exists() && new File(originalPath).exists()) {
                    mainBitmap = decodeFile(basePath);
                    maskBitmap = decodeFile(originalPath);
                    if (maskBitmap != null) {
                        adderButton.setVisibility(View.VISIBLE);
                    } else {
                        adderButton.setVisibility(View.GONE);
                    }
                    overlayPath = originalPath;
                    croppedPath = basePath;
                } else {
                    // Fallback: the picked image is edited alone, with no second layer and no
                    // adder button.
                    mainBitmap = decodeFile(originalImagePath);
                    adderButton.setVisibility(View.GONE);
                }
            }
            resultPath = originalImagePath;
        } else {
            // finish() only schedules the close, so the seek bar, dialog and background setup
            // below still run.
            Toast.makeText(this, "No Cut Photo to Edit. Please select a Cut Photo.", Toast.LENGTH_SHORT).show();
            finish();
        }

        // Progress 50 out of a maximum of 100 starts the brush in the middle of its range;
        // EditSeekBarListener receives later changes.
        brushSizeSeekBar.setProgress(50);
        brushSizeSeekBar.setMax(100);
        brushSizeSeekBar.setOnProgressChangeListener(new EditSeekBarListener(this));

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Please Wait!");
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Applying effect!");

        // A stored background color of 0, which is fully transparent, falls back to the
        // bg_transparent drawable. Any other value clears the window's drawable and fills the
        // window with that color.
        if (PreferenceStore.getBackgroundColor(getApplicationContext()) == 0)
            getWindow().getDecorView().setBackgroundResource(R.drawable.bg_transparent);
        else {
            View decorView = getWindow().getDecorView();
            decorView.setBackgroundDrawable(null);
            decorView.setBackgroundColor(PreferenceStore.getBackgroundColor(getApplicationContext()));
        }

    }

    public void onDeleteClick(View view) {
        findViewById(R.id.textureMenuLayout).setVisibility(View.GONE);
        toolsLayout.setVisibility(View.VISIBLE);
        eraseView.setZoom(false);
        eraseView.setEffectMode(false);
        eraseView.setPaintMode(false);
    }

    @Override
    protected void onDestroy() {
        // Frees the view's bitmaps and then mainBitmap, clearing the field so the recycled bitmap
        // is not used again.
        eraseView.recycleAllBitmaps();
        if (mainBitmap != null) {
            mainBitmap.recycle();
            mainBitmap = null;
            System.gc();
        }
        super.onDestroy();
    }

    public void onEffectClicked(View view) {
        findViewById(R.id.textureMenuLayout).setVisibility(View.VISIBLE);
        toolsLayout.setVisibility(View.INVISIBLE);
        eraseView.setEffectMode(true);
        eraseView.setZoom(false);
        eraseView.setPaintMode(false);
    }

    @Override
    public boolean onKeyDown(int code, KeyEvent event) {
        // Back closes the screen without saving or setting a result, so a caller gets
        // RESULT_CANCELED.
        if (code != KeyEvent.KEYCODE_BACK)
            return super.onKeyDown(code, event);
        finish();
        return true;
    }

    /**
     * Undo and redo hide the brush-size bar that onSizeClick shows and leave zoom mode before
     * stepping the view's history.
     */
    public void onRedoClick(View view) {
        brushSizeSeekBar.setVisibility(View.INVISIBLE);
        eraseView.setZoom(false);
        eraseView.redo();
    }

    /**
     * Shows the brush-size bar. Zoom is turned off, but the other mode flags keep their values.
     */
    public void onSizeClick(View view) {
        eraseView.setZoom(false);
        brushSizeSeekBar.setVisibility(View.VISIBLE);
    }

    public void onUndoClick(View view) {
        brushSizeSeekBar.setVisibility(View.INVISIBLE);
        eraseView.setZoom(false);
        eraseView.undo();
    }

    public void onZoomClick(View view) {
        findViewById(R.id.textureMenuLayout).setVisibility(View.GONE);
        toolsLayout.setVisibility(View.INVISIBLE);
        eraseView.setZoom(true);
        eraseView.setEffectMode(false);
        eraseView.setPaintMode(false);
    }
}
