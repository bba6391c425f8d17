/*
 * Lets the user outline a region of a photo and cuts that region out of the full-resolution file
 * as a transparent PNG. The photo is decoded at screen size with its EXIF rotation applied, and
 * the CutView reports a selection through onSelection. showConfirmDialog then hands the selection
 * to a CutTask, which can call cropRegion to map the on-screen shape back to source-file pixels
 * and decode only that region. saveCroppedBitmap writes the cut image, a transparency-trimmed copy
 * and the view-sized image under one timestamp. finishWithResult returns the trimmed path to the
 * caller or opens the advanced screen, depending on the "result return" extra.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dalnetra.copypastephotoeditor.CUtil.AppConstants;
import com.dalnetra.copypastephotoeditor.CUtil.StreamUtil;
import com.dalnetra.copypastephotoeditor.CUtil.imagecache.BitmapCache;
import com.dalnetra.copypastephotoeditor.CUtil.b.ImageCallback;
import com.dalnetra.copypastephotoeditor.CUtil.View.CutView;
import com.dalnetra.copypastephotoeditor.CUtil.View.SelectionCallback;
import com.dalnetra.copypastephotoeditor.R;
import com.dalnetra.copypastephotoeditor.dialogs.LoadingDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class CutActivity extends Activity implements View.OnClickListener,
		SelectionCallback 
{
	boolean enabled = true;
	private ImageView smartCutIcon;
	private ImageView exactCutIcon;
	private ImageView circleCutIcon;
	private ImageView squareCutIcon;
	private ImageView licenceImage;
	private LinearLayout cutStyleOptions;

	public BitmapCache bitmapCache;
	/**
	 * Static, so it is shared across instances. It is cleared whenever a save runs without the
	 * "result return" extra.
	 */
	public static boolean exportEnabled = true;
	/**
	 * openAdvancedEdit chooses the branch taken in finishWithResult.
	 */
	boolean openAdvancedEdit, hasPendingResult;
	Bitmap croppedResult;
	CutView cutView;
	private String photoUrl;
	/**
	 * Set only by decodeScaledBitmap from the EXIF orientation (0, 90, 180 or 270). cropRegion
	 * reads it later to undo that rotation.
	 */
	private int rotation;
	private Bitmap croppedBitmap;
	LoadingDialog loadingDialog;
	/**
	 * Static and read by buildCutPath, which is a separate value from the mode held inside
	 * cutView.
	 */
	static public CutMode cutMode = CutMode.SMART_CUT;

	/**
	 * Filled by saveImages or saveCroppedBitmap with one shared timestamp, and read by
	 * finishWithResult. Calling finishWithResult before a save leaves them null.
	 */
	private String pngPath, viewImagePath, resultPath;
	private String mediaDir;
	/**
	 * Both flags are set to true every time the confirmation dialog is built.
	 */
	static boolean confirmDone, confirmShown;

	int savedCount = 0;

	/**
	 * cropRegion sets this to 1 after a successful cut and to 0 when the clamped region is empty.
	 */
	int cropStatus;

	/**
	 * Builds a closed outline for the shape modes inside the integer-truncated rectangle. The mode
	 * is read from the static cutMode. Any other mode returns an empty path.
	 */
	private Path buildCutPath(RectF smartCutRect) {
		Path path = new Path();
		Rect rect = new Rect((int) smartCutRect.left,
				(int) smartCutRect.top, (int) smartCutRect.right,
				(int) smartCutRect.bottom
		);

		if (cutMode == CutMode.HEART) {
			int realWidth = rect.width();
			int realHeight = rect.height();

			// The heart is designed in a 130 by 120 box and stretched to fit. For a 260 by 240
			// rect, rateW and rateH are both 2, so the start point is rect.left+130, rect.top+40.
			int controlWidth = 130;
			int controlHeight = 120;

			float rateW = realWidth * 1.0f / controlWidth;
			float rateH = realHeight * 1f / controlHeight;

			// Start
			path.moveTo(rect.left + 65 * rateW, rect.top + 20 * rateH);

			path.cubicTo(rect.left + 65 * rateW, rect.top + 17 * rateH,
					rect.left + 60 * rateW, rect.top + 5 * rateH, rect.left + 45
							* rateW, rect.top + 5 * rateH);

			path.cubicTo(rect.left + 0 * rateW, rect.top + 5 * rateH,
					rect.left + 0 * rateW, rect.top + 42.5f * rateH, rect.left
							+ 0 * rateW, rect.top + 42.5f * rateH);

			path.cubicTo(rect.left + 0 * rateW, rect.top + 80 * rateH,
					rect.left + 20 * rateW, rect.top + 102 * rateH,
					rect.left + 65 * rateW, rect.top + 120 * rateH);

			path.cubicTo(rect.left + 110 * rateW, rect.top + 102 * rateH,
					rect.left + 130 * rateW, rect.top + 80 * rateH,
					rect.left + 130 * rateW, rect.top + 42.5f * rateH);

			path.cubicTo(rect.left + 130 * rateW, rect.top + 42.5f * rateH,
					rect.left + 130 * rateW, rect.top + 5 * rateH,
					rect.left + 90 * rateW, rect.top + 5 * rateH);

			path.cubicTo(rect.left + 75 * rateW, rect.top + 5 * rateH,
					rect.left + 65 * rateW, rect.top + 17 * rateH, rect.left
							+ 65 * rateW, rect.top + 20 * rateH);

			path.close();
		} else if (cutMode == CutMode.STAR) {
			final int width = rect.width();
			final int height = rect.height();

			// The star is sized on the shorter side, so it stays inside the rect in both
			// directions.
			final int so = Math.min(width, height);

			// x and y are the horizontal and vertical offsets of the side points, derived from the
			// side length a using the 18 and 72 degree angles of a regular five-pointed star. tga
			// is the horizontal offset of the two bottom points.
			double a = so / Math.cos(Math.toRadians(18))
					/ (2 + Math.cos(Math.toRadians(72)) + Math.cos(Math
							.toRadians(72)));
			double x = Math.cos(Math.toRadians(72)) * a;
			double y = Math.sin(Math.toRadians(72)) * a;
			double tga = Math.tan(Math.toRadians(18)) * so;

			// Points go top tip, bottom right, far left, far right, bottom left and back to the
			// top, so each line skips one vertex and draws a pentagram.
			path.moveTo((int) (rect.left + width / 2), (int) (rect.top));
			path.lineTo((int) (rect.left + width / 2 + tga),
					(int) (rect.top + so));
			path.lineTo((int) (rect.left + width / 2 - x - y),
					(int) (rect.top + y));
			path.lineTo((int) (rect.left + width / 2 + x + y),
					(int) (rect.top + y));
			path.lineTo((int) (rect.left + width / 2 - tga),
					(int) (rect.top + so));
			path.lineTo((int) (rect.left + width / 2), (int) (rect.top));
			path.close();
		} else if (cutMode == CutMode.CIRCLE) {
			final float width = rect.width();
			final float height = rect.height();
			final float cx = (rect.left + width / 2);
			final float cy = (rect.top + height / 2);

			// The radius is half the width, so the circle extends beyond the rect vertically when
			// the rect is shorter than it is wide.
			path.addCircle(cx, cy, width / 2, Path.Direction.CW);
		} else if (cutMode == CutMode.SQUARE) {
			path.addRect(new RectF(rect), Path.Direction.CW);
		}

		return path;
	}

	private Point screenSize;

	private static Point getScreenSize(Context ctx) {
		DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
		return new Point(metrics.widthPixels, metrics.heightPixels);
	}

	/**
	 * Maps a rect in the displayed (rotated) image back to the unrotated image. width and height
	 * are the displayed size. Rotations other than 0, 90, 180 and 270 return the original.
	 */
	private RectF rotateRect(RectF original, int rotation, int width, int height) {
		RectF newRect = original;
		if (rotation == 0)
			newRect = original;
		else if (rotation == 90) {
			// Example: for rotation 90, (10,20,30,50) with width 100 becomes (20,70,50,90): new
			// left is old top, new top is width minus old right, and the sizes swap.
			newRect = new RectF(original.top, width - original.right,
					original.top + original.height(), width - original.right
							+ original.width());
		} else if (rotation == 180) {
			newRect = new RectF(width - original.right, height - original.bottom,
					width - original.left, height - original.top);
		} else if (rotation == 270) {
			newRect = new RectF(height - original.bottom, original.left, height
					- original.top, original.right

			);
		}
		return newRect;
	}

	/**
	 * Uses the same file layout and task choices as saveCroppedBitmap, but saves the bitmap passed
	 * in as cutFrame.
	 */
	void saveImages(Bitmap cutFrame) {
		String path = AppConstants.advanceCutFolder;
		new File(path).mkdirs();
		// A single timestamp names all three files, so the cropped, original and trimmed images
		// can be matched up later.
		long millis = System.currentTimeMillis();
		pngPath = path + File.separator + millis + AppConstants.croppedSuffix
				+ ".png";

		viewImagePath = path + File.separator + millis
				+ AppConstants.originalSuffix + ".png";

		String resultPathfolder = AppConstants.cutFolder;
		new File(resultPathfolder).mkdirs();

		resultPath = resultPathfolder + File.separator + millis
				+ AppConstants.trimmedSuffix + ".png";

		createNoMediaFile();

		// Trimming scans every pixel on the calling thread before any save task starts.
		Bitmap trimmed = trimTransparent(cutFrame);

		if (!cutFrame.isRecycled() && cutFrame != null) {
			// When a caller waits for a result, all three saves go through executeTask. Otherwise
			// each task runs through plain execute().
			if (getIntent().getBooleanExtra("result return", false)) {
				ResultSaveTask trimmedTask = new ResultSaveTask(this, trimmed,
						resultPath);

				ResultSaveTask pngTask = new ResultSaveTask(this, cutFrame,
						pngPath);
				ResultSaveTask viewImageTask = new ResultSaveTask(this, cutView
						.getViewSizeImage(), viewImagePath);

				executeTask(pngTask);
				executeTask(trimmedTask);
				executeTask(viewImageTask);
			} else {
				exportEnabled = false;

				CutFinishSaveTask trimmedTask = new CutFinishSaveTask(this, trimmed,
						resultPath);
				trimmedTask.execute();

				ResultSaveTask pngTask = new ResultSaveTask(this, cutFrame,
						pngPath);
				pngTask.execute();

				CutFlagSaveTask viewImageTask = new CutFlagSaveTask(this, cutView
						.getViewSizeImage(), viewImagePath);
				viewImageTask.execute();
			}
		}

	}

	/**
	 * Writes the bitmap as a PNG. Compression errors and stream errors are printed and swallowed,
	 * so a failed write leaves no signal for the caller.
	 */
	void writePng(Bitmap bitmap, String path) {
		File file = new File(path);
		Uri uri = Uri.fromFile(file);

		if (uri != null) {
			FileOutputStream fos = null;

			try {
				fos = new FileOutputStream(path);
				if (fos != null) {
					try {
						// PNG is lossless, so the quality value of 100 has no effect.
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
					} catch (Throwable t) {
						t.printStackTrace();
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				StreamUtil.closeQuietly(fos);
			}
		}
	}

	/**
	 * Builds the non-cancelable confirmation dialog and a progress dialog, then passes both,
	 * together with the dialog's preview and buttons, to a CutTask that performs the cut.
	 */
	private void showConfirmDialog(final RectF smartCutRect, final Path path) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.layout_dialog_confirmation);

		confirmShown = true;
		confirmDone = true;

		final ProgressDialog pd = new ProgressDialog(CutActivity.this);
		pd.setMessage("processing...");
		pd.setCancelable(false);

		final LinearLayout finishButton = (LinearLayout) dialog
				.findViewById(R.id.button_done);

		final LinearLayout closebutton = (LinearLayout) dialog
				.findViewById(R.id.button_close);

		final ImageView stickerPreview = (ImageView) dialog
				.findViewById(R.id.imageView_cropped);

		final LinearLayout advancebutton = (LinearLayout) dialog
				.findViewById(R.id.button_adavanced);

		new CutTask(this, smartCutRect, path, pd, dialog,
				stickerPreview, finishButton, closebutton, advancebutton).execute();
	}

	/**
	 * Cuts the selection from the source file rather than from the displayed bitmap. Bounds are
	 * read first, then the selection is shifted into display-rect coordinates, unrotated, scaled
	 * to file pixels, clamped, decoded and clipped by the path. With toFile true, the result is
	 * also saved.
	 */
	void cropRegion(RectF smartCutRect, Path path, boolean toFile)
			throws IOException {
		BitmapFactory.Options option = new BitmapFactory.Options();
		// This decode reads only the dimensions into option. No pixels are allocated.
		option.inJustDecodeBounds = true;

		BitmapFactory.decodeFile(photoUrl, option);
		BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(
				photoUrl, false);

		/*
		 * Adjust clip area according to the shown bitmap on sticker view.
		 * Firstly, map smart cut rect to bitmap coordinates.
		 */
		RectF defaultRect = new RectF(smartCutRect);
		// The selection is made relative to the displayed bitmap's top-left corner, not to the
		// view.
		defaultRect.offset(-cutView.displayRect.left, -cutView.displayRect.top);

		Path defaultPath = new Path(path);
		// The path is shifted to the selection's own origin because the decoded region starts at
		// the selection's corner.
		defaultPath.offset(-smartCutRect.left, -smartCutRect.top);

		/*
		 * Then, calculate scales.
		 */
		float realScale = 0;

		// For 90 and 270 the displayed image has its axes swapped, so the file's width matches the
		// displayed height. Example: outWidth 4000 with a display height of 1000 gives realScale
		// 4.
		if (rotation == 270 || rotation == 90) {
			realScale = (float) option.outWidth
					/ (float) cutView.displayRect.height();
		} else {
			realScale = (float) option.outWidth
					/ (float) cutView.displayRect.width();
		}

		RectF destRect = rotateRect(defaultRect, rotation, cutView.displayRect
				.width(), cutView.displayRect.height()
		);

		Matrix mapper = new Matrix();
		mapper.postScale(realScale, realScale);

		RectF mapped = new RectF();
		mapper.mapRect(mapped, new RectF(destRect));

		/*
		 * Finally, use the region decoder to crop that region, clamped to the
		 * source bounds, and rotate it if needed.
		 */
		Rect sampledArea = new Rect();
		mapped.roundOut(sampledArea);

		// Clamps the region to the file bounds, so a selection past an edge decodes only the part
		// that lies inside the image.
		sampledArea
				.set((sampledArea.left > 0) ? sampledArea.left : 0,

						(sampledArea.top > 0) ? sampledArea.top : 0,

						(sampledArea.right <= option.outWidth) ? sampledArea.right
								: option.outWidth,

						(sampledArea.bottom <= option.outHeight) ? sampledArea.bottom
								: option.outHeight
				);

		float alternativeScale = 1f;

		// A selection fully outside the image leaves croppedResult null. runOnUiThread posts the
		// toast to the main thread, because this method can run off it.
		if (sampledArea.width() <= 0 || sampledArea.height() <= 0) {
			croppedResult = null;
			cropStatus = 0;
			runOnUiThread(new CutSmallAreaToast(CutActivity.this));

		} else {
			option.inJustDecodeBounds = false;

			// Files of 2000 pixels or more on either side decode at half resolution.
			// alternativeScale records this so the path is scaled to match.
			if (option.outWidth < 2000 && option.outHeight < 2000) {
				alternativeScale = 1f;
			} else {
				option.inSampleSize = 2;
				alternativeScale = 2f;
			}

			Bitmap cropped = decoder.decodeRegion(sampledArea, option);

			Matrix rawBmpMapper = new Matrix();
			rawBmpMapper.postRotate(rotation);

			if (cropped != null && cropped.getWidth() > 0
					&& cropped.getHeight() > 0) {
				// The region is decoded unrotated, so applying the EXIF rotation here brings it
				// back to the orientation the user saw.
				Bitmap rotatedTempCropped = Bitmap.createBitmap(cropped, 0,
						0, cropped.getWidth(), cropped.getHeight(),
						rawBmpMapper, true);

				// 1. Scale the crop mask for raw bitmap.
				Bitmap rBitmap = Bitmap.createBitmap(rotatedTempCropped
						.getWidth(), rotatedTempCropped.getHeight(),
						Bitmap.Config.ARGB_8888
				);
				Matrix matrix = new Matrix();
				// Scales the path from display pixels to decoded pixels. Example: realScale 4 with
				// inSampleSize 2 scales the path by 2.
				matrix.setScale(realScale / alternativeScale, realScale
						/ alternativeScale);
				defaultPath.transform(matrix);

				// 2. create new bitmap & cut the raw bitmap.
				Canvas bCanvas = new Canvas(rBitmap);
				Paint paint = new Paint();
				bCanvas.save();
				// Only pixels inside the path are copied. The rest of the ARGB_8888 bitmap stays
				// transparent.
				bCanvas.clipPath(defaultPath);
				bCanvas.drawBitmap(rotatedTempCropped, 0, 0, paint);
				bCanvas.restore();

				cropStatus = 1;
				croppedResult = rBitmap;
				if (toFile) {
					croppedBitmap = rBitmap;
					saveCroppedBitmap();
				}
			}
		}
		decoder.recycle();
	}

	/**
	 * From Honeycomb on, execute() runs tasks one at a time on a serial executor, so the thread
	 * pool is used to let the three saves run in parallel.
	 */
	private void executeTask(ResultSaveTask task) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			task.execute();
		}
	}

	private void loadPhoto(String url) {
		CutLoadImageTask task = new CutLoadImageTask(this);
		task.execute(url);
	}

	// Maps touch points from view coordinates to bitmap coordinates
	private void mapPointsToBitmap(List<Point> points) {
		// Converts the points in place from view coordinates to bitmap pixels by removing the
		// margin and scaling by the bitmap size over the screen size minus both margins. Example:
		// bitmap width 1000, screen 1080 and margin 40 give a ratio of 1, so x 140 becomes 100.
		for (Point p : points) {
			Bitmap bitmap = cutView.getBitmap();

			float heightRatio = (bitmap.getHeight() * 1.0f / ((int) (screenSize.y
					- 2.0f * cutView.marginRect.top)));

			float offsetX = p.x - cutView.marginRect.left;
			float offsetY = p.y - cutView.marginRect.top;

			float widthRatio = (bitmap.getWidth() * 1.0f / ((int) (screenSize.x
					- 2.0f * cutView.marginRect.left)));
			int px = (int) (widthRatio * offsetX);
			int py = (int) (heightRatio * offsetY);

			p.x = px;
			p.y = py;
		}
	}


	/**
	 * Decodes the file at a power-of-two sample size near the smaller screen dimension and rotates
	 * it upright from EXIF. As a side effect it sets the rotation field that cropRegion relies on.
	 */
	Bitmap decodeScaledBitmap(String path)
			throws FileNotFoundException {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int dw = metrics.widthPixels;
		int dh = metrics.heightPixels;

		File file = new File(path);

		Bitmap bitmap = null;

		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		FileInputStream in = new FileInputStream(file);
		bitmap = BitmapFactory.decodeStream(in, null,
				opt);
		StreamUtil.closeQuietly(in);

		int srcW = 0, srcH = 0;
		int scale = 1;
		// Reset first so that a file without a readable EXIF orientation is treated as upright.
		rotation = 0;

		try {
			ExifInterface exif = new ExifInterface(path);
			int orientation = 1;
			
				orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 
		                ExifInterface.ORIENTATION_NORMAL);
			
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
				rotation = 90;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
				rotation = 180;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				rotation = 270;
			}
		} catch (IOException e) {

		}

		// The target is the shorter screen side, for example 1080 on a 1080 by 1920 screen.
		int targetSize = dw >= dh ? dh : dw;

		srcW = opt.outWidth;
		srcH = opt.outHeight;

		if (srcW >= targetSize || srcH >= targetSize) {
			// Halving stops at the first side that falls below the target. srcH is not halved once
			// srcW fails. Example: 4000 by 3000 with target 1080 gives 2000 and 1500, so scale
			// becomes 2, and 1000 then stops the loop.
			while ((srcW /= 2) >= targetSize && (srcH /= 2) >= targetSize) {
				scale *= 2;
			}
		}

		BitmapFactory.Options op = new BitmapFactory.Options();
		op.inSampleSize = scale;
		in = new FileInputStream(file);
		bitmap = BitmapFactory.decodeStream(in, null, op);
		StreamUtil.closeQuietly(in);

		// The unrotated bitmap is recycled once the rotated copy exists, so only one full copy
		// stays in memory.
		if (rotation != 0) {
			Matrix matrix = new Matrix();
			matrix.postRotate(rotation);

			Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
			bitmap.recycle();
			bitmap = rotated;
		}

		return bitmap;
	}

	/**
	 * Crops to the bounding box of pixels not equal to Color.TRANSPARENT. Example: in a 100 by 100
	 * image whose only visible pixel is at (10,20), the result is the 1 by 1 bitmap at that point.
	 */
	private Bitmap trimTransparent(Bitmap src) {
		int width = src.getWidth();
		int height = src.getHeight();

		int top = height;
		int left = width;
		int right = 0;
		int bottom = 0;

		for (int i = 0; i < src.getWidth(); i++) {
			for (int j = 0; j < src.getHeight(); j++) {
				int color = src.getPixel(i, j);

				if (Color.TRANSPARENT != color) {
					if (top > j) {
						top = j;
					}
					if (bottom < j) {
						bottom = j;
					}
					if (left > i) {
						left = i;
					}
					if (right < i) {
						right = i;
					}
				}
			}
		}
		int newWidth = right - left + 1;
		int newHeight = bottom - top + 1;

		// A fully transparent image leaves right below left, so the width is not positive and the
		// source is returned unchanged.
		if (newWidth > 0 && newHeight > 0) {
			return Bitmap.createBitmap(src, left, top, newWidth,
					newHeight);
		}
		return src;
	}

	/**
	 * With no active or connecting network, the ad view is hidden instead of requesting an ad.
	 */
	private void updateAds() {
		if (isNetworkAvailable()) {
			adView.setVisibility(View.VISIBLE);

			// Initiate a generic request to load it with an ad
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);

		} else {
			adView.setVisibility(View.GONE);
		}
	}

	private AdView adView;

	private ImageView backButton;

	/**
	 * Must run after setContentView because it looks up views from the layout. It also starts the
	 * view in smart-cut mode.
	 */
	private void initViews() {
		screenSize = getScreenSize(this);

		bitmapCache = new BitmapCache(this, 150, 150);

		cutView = (CutView) findViewById(R.id.sticker);
		cutView.setCutMode(CutMode.SMART_CUT);
		licenceImage = (ImageView) findViewById(R.id.imgShowLicence);
		cutView.setOnActionListener(this);
		licenceImage.setVisibility(View.GONE);
		smartCutIcon = (ImageView) findViewById(R.id.imageButtonIcSmartCut);
		exactCutIcon = (ImageView) findViewById(R.id.imageButtonIcExactCut);
		circleCutIcon = (ImageView) findViewById(R.id.imageButtonIcCircleCut);
		squareCutIcon = (ImageView) findViewById(R.id.imageButtonIcSquareCut);
		cutStyleOptions = (LinearLayout) findViewById(R.id.cutstyleOptions);

		backButton = (ImageView) findViewById(R.id.iv_back_Edit);
		backButton.setOnClickListener(new FinishCutListener(this));
	}

	private void setupListeners() 
	{
	}

	/**
	 * Saves croppedBitmap, which cropRegion sets just before calling this. It uses the same naming
	 * and task split as saveImages.
	 */
	private void saveCroppedBitmap() {

		String path = AppConstants.advanceCutFolder;
		new File(path).mkdirs();
		long millis = System.currentTimeMillis();
		pngPath = path + File.separator + millis + AppConstants.croppedSuffix
				+ ".png";

		viewImagePath = path + File.separator + millis
				+ AppConstants.originalSuffix + ".png";

		String resultPathfolder = AppConstants.cutFolder;
		new File(resultPathfolder).mkdirs();

		resultPath = resultPathfolder + File.separator + millis
				+ AppConstants.trimmedSuffix + ".png";

		createNoMediaFile();

		Bitmap trimmed = trimTransparent(croppedBitmap);

		if (!croppedBitmap.isRecycled() && croppedBitmap != null) {
			if (getIntent().getBooleanExtra("result return", false)) {
				ResultSaveTask trimmedTask = new ResultSaveTask(this, trimmed,
						resultPath);

				ResultSaveTask pngTask = new ResultSaveTask(this, croppedBitmap,
						pngPath);
				ResultSaveTask viewImageTask = new ResultSaveTask(this, cutView
						.getViewSizeImage(), viewImagePath);
				executeTask(pngTask);
				executeTask(trimmedTask);
				executeTask(viewImageTask);
			} else {
				exportEnabled = false;

				// write SD card file -------------
				CutFinishSaveTask trimmedTask = new CutFinishSaveTask(this,
						trimmed, resultPath);
				trimmedTask.execute();

				ResultSaveTask pngTask = new ResultSaveTask(this, croppedBitmap,
						pngPath);
				pngTask.execute();

				CutFlagSaveTask viewImageTask = new CutFlagSaveTask(this, cutView
						.getViewSizeImage(), viewImagePath);
				viewImageTask.execute();
			}
		}
	}

	/**
	 * Creates a .nomedia file in the advanced-cut folder, which tells the Android media scanner to
	 * skip that folder's images. An existing file is left as is.
	 */
	private void createNoMediaFile() {
		mediaDir = "";
		mediaDir = AppConstants.advanceCutFolder;
		new File(mediaDir).mkdirs();

		mediaDir = mediaDir + File.separator + ".nomedia";

		File file = new File(mediaDir);

		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Hides any loading dialog, then either returns the trimmed path through setResult or, without
	 * the "result return" extra, opens the advanced screen or shows a toast. It always finishes
	 * the activity.
	 */
	final void finishWithResult() {
		if (loadingDialog != null) {
			loadingDialog.hideLoading();
			loadingDialog = null;
		}

		// The "open advance edit" extra lets the caller decide whether to open the advanced editor
		// itself.
		if (getIntent().getBooleanExtra("result return", false)) {
			if (openAdvancedEdit) {
				Intent data = new Intent();
				data.putExtra("path", resultPath);
				data.putExtra("open advance edit", true);
				setResult(Activity.RESULT_OK, data);
			} else {
				Intent data = new Intent();
				data.putExtra("path", resultPath);
				data.putExtra("open advance edit", false);

				setResult(Activity.RESULT_OK, data);
			}
		} else {
			// The advanced screen receives all three saved paths, so it can work from the cropped,
			// original and trimmed images.
			if (openAdvancedEdit) {
				Intent intent = new Intent(this,
						AdvancedImageDisplayScreen.class);
				intent.putExtra("imgPath", resultPath);
				intent.putExtra(EditActivity.CROPPED_IMAGE_PATH_EXTRA, pngPath);
				intent.putExtra(EditActivity.ORIGINAL_PATH_EXTRA, viewImagePath);
				intent.putExtra(EditActivity.TRIMMED_IMAGE_PATH_EXTRA,
						resultPath);

				startActivity(intent);

			} else {
				Toast.makeText(
						this,
						"Cut Photo Copied Successfully. You can edit it in Advanced Edit or Paste it on another photo using Paste Tool. ",
						Toast.LENGTH_LONG).show();
			}
		}

		finish();
	}

	/**
	 * Called by the CutView when a selection is made. It maps the touch points to bitmap pixels
	 * and builds a path from them, then opens the confirmation dialog with the rect and path the
	 * view supplied.
	 */
	@Override
	public void onSelection(RectF smartCutRect, Path path,
			List<Point> pointList) {
		Path newPath = new Path();
		// For shape modes, the rect corners are appended so they are mapped along with the touch
		// points.
		if (cutView.getCutMode() != CutMode.FREE_FORM) {
			pointList.add(new Point((int) smartCutRect.left,
					(int) smartCutRect.top));
			pointList.add(new Point((int) smartCutRect.right,
					(int) smartCutRect.bottom));
		}

		mapPointsToBitmap(pointList);

		if (cutView.getCutMode() != CutMode.FREE_FORM
				&& cutView.getCutMode() != CutMode.SMART_CUT) {
			RectF rect = new RectF(pointList.get(0).x, pointList.get(0).y,
					pointList.get(1).x, pointList.get(1).y);

			buildCutPath(rect);
		} else {
			// Smooths the stroke with quadratic curves through midpoints. Example: for (0,0),
			// (10,10), (20,0) the curve ends at (5,5), then a line runs to (10,10).
			for (int i = 0; i < pointList.size(); i++) {
				if (i == 0) {
					newPath.moveTo(pointList.get(i).x, pointList.get(i).y);
				} else if (i == pointList.size() - 1) {
					newPath.lineTo(pointList.get(i - 1).x,
							pointList.get(i - 1).y);
				} else {
					newPath.quadTo(pointList.get(i - 1).x,
							pointList.get(i - 1).y, (pointList.get(i - 1).x + pointList
									.get(i).x) / 2, (pointList.get(i - 1).y + pointList
									.get(i).y) / 2);
				}
			}
		}

		showConfirmDialog(smartCutRect, path);
	}

	@Override
	public void onResult(Object item, ImageCallback touch) {

	}

	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null
				&& activeNetworkInfo.isConnectedOrConnecting();
	}

	/**
	 * INVISIBLE keeps the options' layout space while they are hidden, so the surrounding views do
	 * not shift.
	 */
	public void cutStyle(View view) {
		if (cutStyleOptions.getVisibility() == View.VISIBLE) {
			cutStyleOptions.setVisibility(View.INVISIBLE);
		} else {
			cutStyleOptions.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the save button is handled. It asks the CutView to perform the cut, which leads
		// back to onSelection.
		switch (v.getId()) {
		case R.id.imageButtonIcSave:

			cutView.performCut();
			break;
		}

	}

	public void onClickMagnifyingSetting(View view) {
	}

	/**
	 * Reads the "url" and "licence" extras. The licence icon shows only when the licence extra is
	 * present. Any exception while reading extras or starting the load shows a toast and finishes
	 * before setupListeners runs.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cut);

		initViews();

		// AD
		adView = (AdView) findViewById(R.id.adView);
		updateAds();

		Intent intent = getIntent();
		if (intent != null) {
			try {
				photoUrl = intent.getStringExtra("url");
				licenceText = intent.getStringExtra("licence");
				if (licenceText != null) {
					licenceImage.setVisibility(View.VISIBLE);

				} else {
					licenceImage.setVisibility(View.GONE);
				}
				cutView.setMode(true);
				loadPhoto(photoUrl);

			} catch (Exception e) {
				Toast.makeText(this, "Unable to load photo.", Toast.LENGTH_LONG)
						.show();
				finish();

				return;
			}
		}
		setupListeners();
	}

	// onbutton click
	public void onCutStyleClick(View view) {
		// Switches the view's mode only. The static cutMode that buildCutPath reads is not changed
		// here.
		switch (view.getId()) {
		case R.id.imageButtonIcSmartCut:
			cutView.setCutMode(CutMode.SMART_CUT);
			break;
		case R.id.imageButtonIcExactCut:
			cutView.setCutMode(CutMode.FREE_FORM);

			break;
		case R.id.imageButtonIcCircleCut:
			cutView.setCutMode(CutMode.CIRCLE);
			break;
		case R.id.imageButtonIcSquareCut:
			cutView.setCutMode(CutMode.SQUARE);
			break;
		}
	}

	/**
	 * Clears the bitmap cache so its images are released when the activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		if (bitmapCache != null) {
			bitmapCache.clearCache();
		}
		super.onDestroy();
	}

	/**
	 * Back finishes without calling setResult, so a waiting caller receives no path.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return super.onKeyDown(keyCode, event);
		finish();

		return true;
	}

	/**
	 * Set from the "licence" extra in onCreate. It is only checked for null to decide whether the
	 * licence icon shows.
	 */
	private String licenceText;

}
