/*
 * Lets the user place cut-out images over a background in a BlendView and save the composite as a
 * JPEG. onCreate binds the views, shows a banner ad when a network is up, and starts
 * ListCutFilesTask to fill the paste list, whose items are built by populatePasteList and handled
 * by BlendTagClickListener. Images come back from other screens through onActivityResult: request
 * 100 picks an image, 20 returns from CutActivity, 30 from EditActivity, and 500 picks a
 * background. Chosen paths are stored in selectedPaths for BlendLoadPathsTask, and the
 * package-private fields are the state shared with these helper tasks and listeners.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.dalnetra.copypastephotoeditor.CUtil.StreamUtil;
import com.dalnetra.copypastephotoeditor.CUtil.View.BlendView;
import com.dalnetra.copypastephotoeditor.CUtil.imagecache.BitmapCache;
import com.dalnetra.copypastephotoeditor.CUtil.b.BitmapStickerDrawable;
import com.dalnetra.copypastephotoeditor.CUtil.files.FileEntry;
import com.dalnetra.copypastephotoeditor.CUtil.bitmap.ScaledBitmapLoader;
import com.dalnetra.copypastephotoeditor.R;
import com.dalnetra.copypastephotoeditor.activities.PreferenceUtil;
import com.dalnetra.copypastephotoeditor.dialogs.LoadingDialog;
import com.dalnetra.copypastephotoeditor.gallery.ImageStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.dmfs.android.colorpicker.ColorPickerDialogFragment;
import org.dmfs.android.colorpicker.palettes.ArrayPalette;
import org.dmfs.android.colorpicker.palettes.ColorFactory;
import org.dmfs.android.colorpicker.palettes.ColorShadeFactory;
import org.dmfs.android.colorpicker.palettes.CombinedColorFactory;
import org.dmfs.android.colorpicker.palettes.FactoryPalette;
import org.dmfs.android.colorpicker.palettes.Palette;
import org.dmfs.android.colorpicker.palettes.RainbowColorFactory;
import org.dmfs.android.colorpicker.palettes.RandomPalette;

/**
 * Screen that composites a chosen background with cut-out stickers in a BlendView, and saves the
 * result. It also receives colour-picker results through onColorChanged(...), which forwards the
 * picked colour to the view.
 */
public class BlendActivity extends Activity implements View.OnClickListener, ColorPickerDialogFragment.ColorDialogResultListener {
    RelativeLayout pasteListLayout;
    LinearLayout bottomBar;
    BlendView blendView;
    /**
     * Built in initViews with a 150 by 150 size and used for the paste-list thumbnails; onDestroy
     * clears it.
     */
    public BitmapCache thumbnailLoader;
    private ImageView backButton;
    private ImageView saveButton;
    private ImageView pasteButton;
    /**
     * Set as a side effect of decodeSampledBitmap to the EXIF rotation in degrees (0, 90, 180 or
     * 270) of the last decoded file.
     */
    private int rotation;
    private String licence;
    public LoadingDialog loadingDialog;
    private String backgroundPath;
    private Point screenSize;
    private LinearLayout cutImagesContainer;
    String outputPath;
    /**
     * Read by applyBackground; loadDefaultBackground sets it from a bundled drawable before
     * applying it.
     */
    Bitmap backgroundBitmap;
    private final int maxSize = 500;
    private int selectedIndex = -1;
    private int fileCount;
    /**
     * Raw list rebuilt in onActivityResult right before each BlendLoadPathsTask run, so the task
     * sees only the paths from the latest result.
     */
    ArrayList selectedPaths;
    /**
     * Decides what request 100 does with the picked image: true sends it through CutActivity
     * first, false loads it directly. onClick sets it before starting the picker.
     */
    boolean appendMode = true;
    /**
     * Mirrors whether pasteListLayout is shown; every branch that changes that visibility also
     * updates this flag, except onBackPressed.
     */
    boolean pasteListVisible = true;
    /**
     * The drawable most recently added as background, kept so applyBackground can remove it before
     * adding a new one.
     */
    private BitmapStickerDrawable backgroundDrawable = null;
    private AdView adView;
    /**
     * Null until the first colour is picked; then the picker reopens on that palette.
     */
    private String selectedPaletteId = null;

    /**
     * Trims fully transparent borders by scanning every pixel with getPixel, so the cost is
     * width*height calls. right and bottom hold distances from the far edges, not coordinates: a
     * single opaque pixel at x=10 in a 100-wide bitmap gives left=10, right=89, and a crop width
     * of 100-10-89=1.
     */
    public static Bitmap cropToContent(Bitmap bmp) {
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        // Every bound starts at the full size, so the first opaque pixel lowers each of them. A
        // fully transparent bitmap leaves them there, making the crop width width-2*width, and
        // createBitmap then throws IllegalArgumentException.
        int top = height, bottom = height, left = width, right = width;
        for (int w = 0; w < width; w++) {
            for (int h = 0; h < height; h++) {
                if (bmp.getPixel(w, h) != Color.TRANSPARENT) {
                    if (w < left) {
                        left = w;
                    }
                    // width - w - 1 columns lie right of the pixel's column, so the crop keeps
                    // exactly columns left through width-right-1.
                    if (width - w - 1 < right) {
                        right = width - w - 1;
                    }

                    if (h < top) {
                        top = h;
                    }
                    if (height - h - 1 < bottom) {
                        bottom = height - h - 1;
                    }
                }
            }
        }

        Log.d("gfg", "left:" + left + " right:" + right + " top:" + top + " bottom:" + bottom);

        // The crop size subtracts both margins; with left=10 and right=89 in a 100-wide bitmap,
        // the width is 1.
        Bitmap bitmap = Bitmap.createBitmap(bmp, left, top, width - left - right, height - top - bottom);
        return bitmap;
    }

    @Deprecated
    @SuppressLint("NewApi")
    private static Point getDisplaySize(final Display display) {
        final Point point = new Point();
        try {
            display.getSize(point);
        } catch (java.lang.NoSuchMethodError ignore) {
            point.x = display.getWidth();
            point.y = display.getHeight();
        }
        return point;
    }

    /**
     * Decoding and applying the background are left to BlendLoadImageTask; the path is also kept
     * in backgroundPath by the caller in onActivityResult.
     */
    private void loadBackgroundImage(String path) {
        new BlendLoadImageTask(this).execute(path);
    }

    /**
     * Each item gets its list index as id and its file path as tag, so the single listener class
     * can tell from the tapped view alone which cut was chosen. Items are only appended;
     * clearPasteList empties the container first.
     */
    void populatePasteList(ArrayList cutImage) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < cutImage.size(); i++) {
            RelativeLayout rl = (RelativeLayout) inflater.inflate(R.layout.layout_paste_item, null);
            rl.setId(i);
            rl.setTag(((FileEntry) cutImage.get(i)).getPath());
            rl.setOnClickListener(new BlendTagClickListener(this));
            thumbnailLoader.loadImage(((FileEntry) cutImage.get(i)).getPath(), (ImageView) rl.findViewById(R.id.imageViewCategoryIcon));
            cutImagesContainer.addView(rl);
        }
    }

    @SuppressWarnings("deprecation")
    Bitmap decodeSampledBitmap(String path) throws FileNotFoundException {
        Display display = getWindowManager().getDefaultDisplay();
        int targetWidth = display.getWidth();
        int targetHeight = display.getHeight();
        File imageFile = new File(path);
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight, without allocating pixels.
        bmOptions.inJustDecodeBounds = true;
        FileInputStream in = new FileInputStream(imageFile);
        BitmapFactory.decodeStream(in, null, bmOptions);
        StreamUtil.closeQuietly(in);

        // An unreadable EXIF block is ignored, leaving rotation at 0 so the image is used
        // unrotated.
        rotation = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                rotation = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                rotation = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                rotation = 270;
            }
        } catch (IOException e) {
        }

        // Sampling targets the shorter screen side, so portrait and landscape devices use the same
        // limit.
        targetWidth = targetWidth < targetHeight ? targetWidth : targetHeight;
        int scaleFactor = 1;
        int photoWidth = bmOptions.outWidth;
        int photoHeight = bmOptions.outHeight;
        // Halves while both halves still reach the target. Example: a 4000x3000 photo with target
        // 1080 gives 2000x1500 and factor 2; the next halving gives 1000, which is under 1080, so
        // the loop stops and decoding uses inSampleSize 2.
        while ((photoWidth / 2 >= targetWidth) && (photoHeight / 2 >= targetWidth)) {
            photoWidth = photoWidth / 2;
            photoHeight = photoHeight / 2;
            scaleFactor = scaleFactor * 2;
        }

        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inSampleSize = scaleFactor;
        in = new FileInputStream(imageFile);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, option);
        StreamUtil.closeQuietly(in);
        // Rotating makes a new bitmap, so the sampled one is recycled and only the rotated copy is
        // returned.
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            Bitmap newBM = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            bitmap.recycle();
            return newBM;
        } else {
            return bitmap;
        }
    }

    void saveBitmapToFile(Bitmap bitmap) {
        Log.v("TAG", "saveImageInCache is called");
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        File myDir = new File(root + "/" + ImageStore.appName);
        myDir.mkdirs();
        // The counter lives in preferences, so names continue across runs: Text_Collage_1.jpeg,
        // then Text_Collage_2.jpeg, and so on. It is stored before the write, so it advances even
        // when the write fails.
        fileCount = PreferenceUtil.getInt(getApplicationContext(), "fileCount", 0);
        fileCount++;
        PreferenceUtil.saveInt(getApplicationContext(), "fileCount", fileCount);
        fileCount = PreferenceUtil.getInt(getApplicationContext(), "fileCount", 0);
        String fname = "Text_Collage_" + fileCount + ".jpeg";

        File file = new File(myDir, fname);
        file.renameTo(file);
        String cacheUri = "file://" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ImageStore.appName + "/" + fname;
        // The static lastPath is set before writing, so it names the file even when compress or
        // the stream throws.
        ImageStore.lastPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ImageStore.appName + "/" + fname;
        Log.d("cache uri=", cacheUri);
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // The media-scanner broadcast makes the new file show up in gallery apps without a
            // device rescan.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
            sendBroadcast(mediaScanIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveCroppedBitmap(Bitmap bitmap) {
        Bitmap croppedBitmap = cropToContent(bitmap);
        // The cropped bitmap is also published through the static ImageStore.previewBitmap for
        // other screens to read.
        ImageStore.previewBitmap = croppedBitmap;
        saveBitmapToFile(croppedBitmap);
    }

    private void clearPasteList(String imagePath) {
        // Removes every item, then reruns ListCutFilesTask so the list is rebuilt from the files
        // on disk.
        cutImagesContainer.removeAllViews();
        refreshPasteList();
    }

    final void addStickerFromPath(String path) {
        // Scaled to the screen size computed in initViews, so this must only run after initViews.
        // A null load leaves the view unchanged.
        ScaledBitmapLoader loader = new ScaledBitmapLoader(this, screenSize.x, screenSize.y);
        Bitmap bitmap = loader.load(path, true);
        if (bitmap != null) {
            blendView.setBitmap(bitmap);
            blendView.invalidate();
        }
    }

    private void loadBannerAd() {
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.adViewContainer_Banner);
        // Offline, the container is hidden instead of being left empty, and no ad view is created.
        if (isNetworkAvailable()) {
            rl.setVisibility(View.VISIBLE);
            adView = new AdView(this, getString(R.string.fb_Banner), AdSize.BANNER_320_50);
            rl.addView(adView);
            adView.loadAd();
        } else {
            rl.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        // screenSize is fixed here and reused by addStickerFromPath for every later sticker load.
        screenSize = getDisplaySize(((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay());
        thumbnailLoader = new BitmapCache(this, 150, 150);

        this.blendView = (BlendView) findViewById(R.id.sticker);
        this.backButton = (ImageView) findViewById(R.id.iv_back);
        this.bottomBar = (LinearLayout) findViewById(R.id.bottombar);
        this.saveButton = (ImageView) findViewById(R.id.imageButtonIcSave);
        this.pasteButton = (ImageView) findViewById(R.id.imageButtonIcPaste);
        this.pasteListLayout = (RelativeLayout) findViewById(R.id.layoutPasteList);
        this.cutImagesContainer = (LinearLayout) findViewById(R.id.containerCutImages);
        // BlendLayoutListener runs once blendView is laid out, the first moment its size and
        // destination rect are known.
        blendView.getViewTreeObserver().addOnGlobalLayoutListener(new BlendLayoutListener(this));
    }

    private void togglePasteList() {
        // Called once from onCreate; because pasteListVisible starts true, that first call hides
        // the list.
        pasteButton.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.VISIBLE);
        if (pasteListVisible) {
            pasteListLayout.setVisibility(View.GONE);
            pasteListVisible = false;
        } else {
            pasteListLayout.setVisibility(View.VISIBLE);
            pasteListVisible = true;
        }
    }

    private void refreshPasteList() {
        new ListCutFilesTask(this).execute();
    }

    final Bitmap captureBlendView() {
        // createBitmap throws for a zero width or height, so this only works after blendView has
        // been laid out.
        Bitmap bitmap = Bitmap.createBitmap(blendView.getWidth(), blendView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        blendView.draw(canvas);
        return bitmap;
    }

    final void loadDefaultBackground() {
        // Sets the field first, because applyBackground reads backgroundBitmap rather than taking
        // a parameter.
        backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.waterfall_background);
        applyBackground();
    }

    final void applyBackground() {
        // The old background drawable is removed and clearItems is called before the new drawable
        // is added, so the item list is emptied first.
        if (backgroundDrawable != null)
            blendView.removeItem(backgroundDrawable);
        blendView.clearItems();

        backgroundDrawable = new BitmapStickerDrawable(backgroundBitmap, getResources());

        Rect r = blendView.getDestRect();
        RectF dstRect = new RectF(r.left, r.top, r.right, r.bottom);

        // scale the background so that it covers the whole destination rect
        float scale = dstRect.width() / backgroundBitmap.getWidth();
        // Takes the larger of the two ratios. Example: a 1000x500 bitmap in an 800x600 rect gives
        // 0.8 by width, but 500*0.8=400 is under 600, so the scale becomes 1.2 and the image is
        // 1200x600, filling the height and overflowing the width.
        if (backgroundBitmap.getHeight() * scale < dstRect.height())
            scale = dstRect.height() / backgroundBitmap.getHeight();

        backgroundDrawable.setScaleX(scale);
        backgroundDrawable.setScaleY(scale);
        blendView.addItem(backgroundDrawable);

        // Positions the drawable just added, the background, inside dstRect.
        blendView.placeLastItem(getBaseContext(), false, dstRect);
        blendView.invalidate();
    }

    /**
     * Each of the three arrays holds sixteen colours; showColorPicker wraps them as the fixed
     * ArrayPalettes in its list.
     */
    private static final int[] materialPrimaryColors = new int[]{0xffe91e63, 0xfff44336, 0xffff5722, 0xffff9800, 0xffffc107, 0xffffeb3b, 0xffcddc39, 0xff8bc34a, 0xff4caf50, 0xff009688, 0xff00bcd4, 0xff03a9f4, 0xff2196f3, 0xff3f51b5, 0xff673ab7, 0xff9c27b0
    };

    private static final int[] materialSecondaryColors = new int[]{0xffad1457, 0xffc62828, 0xffd84315, 0xffef6c00, 0xffff8f00, 0xfff9a825, 0xff9e9d24, 0xff558b2f, 0xff2e7d32, 0xff00695c, 0xff00838f, 0xff0277bd, 0xff1565c0, 0xff283593, 0xff4527a0, 0xff6a1b9a};

    private static final int[] base2Colors = new int[]{0xff000000, 0xff0000ff, 0xff00ff00, 0xffff0000, 0xffffff00, 0xff00ffff, 0xffff00ff, 0xff404040, 0xff808080, 0xff8080ff, 0xff80ff80, 0xffff8080, 0xffffff80, 0xff80ffff, 0xffff80ff, 0xffffffff
    };

    /**
     * Colour picker callback. The palette id is kept so the picker reopens on the same palette.
     */
    @Override
    public void onColorChanged(int color, String paletteId, String colorName, String paletteName) {
        selectedPaletteId = paletteId;
        blendView.setColor(color);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null and counts as unavailable; a connection that is still being
        // set up counts as available.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Builds the palette list in display order. The ids are the keys used by
     * selectPaletteId(selectedPaletteId) to preselect the last palette.
     */
    public void showColorPicker() {
        ColorPickerDialogFragment colorPicker = new ColorPickerDialogFragment();
        ArrayList<Palette> palettes = new ArrayList<Palette>();

        // The ids given here are the values later stored in selectedPaletteId through
        // onColorChanged.
        palettes.add(new ArrayPalette("material_primary", "Material Colors", materialPrimaryColors, 4));
        palettes.add(new ArrayPalette("material_secondary", "Dark Material Colors", materialSecondaryColors, 4));
        palettes.add(ArrayPalette.fromResources(this, "base", R.string.base_palette_name, R.array.base_palette_colors, R.array.base_palette_color_names));
        palettes.add(new ArrayPalette("base2", "Base 2", base2Colors));
        palettes.add(new FactoryPalette("rainbow", "Rainbow", ColorFactory.RAINBOW, 16));
        palettes.add(new FactoryPalette("rainbow2", "Dirty Rainbow", new RainbowColorFactory(0.5f, 0.5f), 16));
        palettes.add(new FactoryPalette("pastel", "Pastel", ColorFactory.PASTEL, 16));
        palettes.add(new FactoryPalette("red/orange", "Red/Orange", new CombinedColorFactory(ColorFactory.RED, ColorFactory.ORANGE), 16));
        palettes.add(new FactoryPalette("yellow/green", "Yellow/Green", new CombinedColorFactory(ColorFactory.YELLOW, ColorFactory.GREEN), 16));
        palettes.add(new FactoryPalette("cyan/blue", "Cyan/Blue", new CombinedColorFactory(ColorFactory.CYAN, ColorFactory.BLUE), 16));
        palettes.add(new FactoryPalette("purble/pink", "Purple/Pink", new CombinedColorFactory(ColorFactory.PURPLE, ColorFactory.PINK), 16));
        palettes.add(new FactoryPalette("red", "Red", ColorFactory.RED, 16));
        palettes.add(new FactoryPalette("green", "Green", ColorFactory.GREEN, 16));
        palettes.add(new FactoryPalette("blue", "Blue", ColorFactory.BLUE, 16));
        palettes.add(new RandomPalette("random1", "Random 1", 1));
        palettes.add(new RandomPalette("random4", "Random 4", 4));
        palettes.add(new RandomPalette("random9", "Random 9", 9));
        palettes.add(new RandomPalette("random16", "Random 16", 16));
        palettes.add(new RandomPalette("random25", "Random 25", 25));
        palettes.add(new RandomPalette("random81", "Random 81", 81));
        palettes.add(new FactoryPalette("secondary1", "Secondary 1", new CombinedColorFactory(new ColorShadeFactory(18f), new ColorShadeFactory(53f), new ColorShadeFactory(80f), new ColorShadeFactory(140f)), 16, 4));
        palettes.add(new FactoryPalette("secondary2", "Secondary 2", new CombinedColorFactory(new ColorShadeFactory(210), new ColorShadeFactory(265), new ColorShadeFactory(300), new ColorShadeFactory(340)), 16, 4));

        colorPicker.setPalettes(palettes.toArray(new Palette[palettes.size()]));
        colorPicker.selectPaletteId(selectedPaletteId);
        // The picked colour comes back through onColorChanged, and a dismissal through
        // onColorDialogCancelled, because this activity implements ColorDialogResultListener.
        colorPicker.show(getFragmentManager(), "");
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Other result codes skip handling and only reach the setResult below.
        if (resultCode == RESULT_OK) {
            // The request codes form a chain: 100 (pick) can start CutActivity with 20, and 20 can
            // start EditActivity with 30; each result re-enters this method.
            switch (requestCode) {
                case 20:
                    selectedPaths = new ArrayList();
                    String path=null;
                    path = data.getStringExtra("path");
                    if (path != null) {
                        // When the cut screen asks for advanced editing, the path goes on to
                        // EditActivity instead of being loaded, and loading waits for the result
                        // of request 30.
                        boolean openAdvancedEdit = data.getBooleanExtra("open advance edit", false);
                        if (!openAdvancedEdit) {
                            clearPasteList(path);
                            selectedPaths.add(path);
                            if (selectedPaths != null) {
                                new BlendLoadPathsTask(this).execute();
                            }
                        } else {
                            Intent i = new Intent(this, EditActivity.class);
                            i.putExtra("editimagepath", path);
                            i.putExtra("result return", true);
                            startActivityForResult(i, 30);
                        }
                    } else {
                        // No single path means the cut screen returned several at once in
                        // image_list.
                        selectedPaths = data.getStringArrayListExtra("image_list");
                        if (selectedPaths != null) {
                            new BlendLoadPathsTask(this).execute();
                        }
                    }
                    break;
                case 30:
                    selectedPaths = new ArrayList();
                    path = data.getStringExtra("path");
                    if (path == null) {
                        // If both the path extra and image_list are absent, control falls through
                        // to the single-path code below with path still null.
                        selectedPaths = data.getStringArrayListExtra("image_list");
                        if (selectedPaths != null) {
                            new BlendLoadPathsTask(this).execute();
                            break;
                        }
                    }
                    clearPasteList(path);
                    selectedPaths.add(path);
                    if (selectedPaths != null) {
                        new BlendLoadPathsTask(this).execute();
                        break;
                    }
                    break;
                case 100:
                    try {
                        selectedPaths = new ArrayList();
                        if (resultCode == RESULT_OK && data != null) {
                            path = data.getStringExtra("path");
                            // When appendMode is false, the picked image is loaded as is;
                            // otherwise it goes to CutActivity, and the cut comes back as request
                            // 20.
                            if (!appendMode) {
                                selectedPaths.add(path);
                                if (selectedPaths != null) {
                                    new BlendLoadPathsTask(this).execute();
                                    break;
                                }
                            }
                            Intent i = new Intent(this, CutActivity.class);
                            i.putExtra("result return", true);
                            i.putExtra("iscut", true);
                            i.putExtra("url", path);
                            // The licence extra is forwarded only when the picker supplied one.
                            if (data.getStringExtra("licence") != null) {
                                i.putExtra("licence", data.getStringExtra("licence"));
                            }
                            startActivityForResult(i, 20);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                case 500:
                    // The background path is kept in the field before the load task starts.
                    backgroundPath = data.getStringExtra("path");
                    loadBackgroundImage(backgroundPath);
                    break;
            }

        }
        // Runs for every result, handled or not, so this activity reports RESULT_CANCELED unless
        // something sets another result later.
        setResult(RESULT_CANCELED);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onColorDialogCancelled() {
    }

    @Override
    public void onBackPressed() {
        // The first back press only hides an open paste list; the second leaves the screen.
        if (pasteListLayout.getVisibility() == View.VISIBLE) {
            pasteListLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        Intent i;
        switch (v.getId()) {
            case R.id.imageButtonSelectColor:
                showColorPicker();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.imageButtonIcSave:
                // The paste list is hidden before saving. BlendSaveTask starts only when the view
                // holds items; otherwise the user is asked to add a sticker.
                pasteListLayout.setVisibility(View.GONE);
                pasteListVisible = false;
                if (blendView.hasItems()) {
                    new BlendSaveTask(this).execute();
                } else {
                    Toast.makeText(this, getString(R.string.msg_pls_add_sticker), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.imageButtonIcDone:
                finish();
                break;
            case R.id.imageButtonIcPaste:
                if (pasteListLayout.getVisibility() == View.VISIBLE) {
                    pasteListLayout.setVisibility(View.GONE);
                    pasteListVisible = false;
                } else {
                    pasteListLayout.setVisibility(View.VISIBLE);
                    pasteListVisible = true;
                }
                break;
            case R.id.imageButtonAddBackground:
                i = new Intent(this, MainActivityTab.class);
                i.putExtra("isCutSelected", false);
                i.putExtra("titleKey", "Select image to blend on");
                startActivityForResult(i, 500);
                break;
            case R.id.imageViewAddCut:
                // Both add buttons use request 100; only appendMode tells onActivityResult whether
                // to send the image through cutting.
                appendMode = true;
                i = new Intent(this, MainActivityTab.class);
                i.putExtra("isCutSelected", true);
                startActivityForResult(i, 100);
                break;
            case R.id.imageViewOpenImage:
                pasteListLayout.setVisibility(View.GONE);
                pasteListVisible = false;
                // Opening an image directly also hides the paste list, while adding a cut leaves
                // it as it is.
                appendMode = false;
                i = new Intent(this, MainActivityTab.class);
                i.putExtra("isCutSelected", true);
                startActivityForResult(i, 100);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blend);
        // initViews must come first: the ad container, the paste-list container and screenSize are
        // all set there and used by the calls below.
        initViews();
        loadBannerAd();
        Intent i = getIntent();
        if (i != null) {
            try {
                // The licence extra is read once here; a failure ends the screen with a toast
                // before the paste list is built.
                licence = i.getStringExtra("licence");
            } catch (Exception e) {
                Toast.makeText(this, "Unable to load photo.", Toast.LENGTH_LONG).show();
                finish();
                return;
            }
        }
        togglePasteList();
        refreshPasteList();
    }

    @Override
    protected void onDestroy() {
        if (thumbnailLoader != null) {
            // Frees the thumbnail cache built in initViews; the null check covers an onCreate that
            // never reached initViews.
            thumbnailLoader.clearCache();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed through onBackPressed and reported as consumed, so the paste-list
        // check also runs on key events.
        if (keyCode != KeyEvent.KEYCODE_BACK)
            return super.onKeyDown(keyCode, event);
        onBackPressed();
        return true;
    }
}
