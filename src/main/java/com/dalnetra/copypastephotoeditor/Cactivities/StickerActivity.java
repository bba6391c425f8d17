package com.dalnetra.copypastephotoeditor.Cactivities;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnetra.copypastephotoeditor.CUtil.AppConstants;
import com.dalnetra.copypastephotoeditor.CUtil.View.CutView;
import com.dalnetra.copypastephotoeditor.CUtil.View.SelectionCallback;
import com.dalnetra.copypastephotoeditor.CUtil.b.ImageCallback;
import com.dalnetra.copypastephotoeditor.CUtil.bitmap.ScaledBitmapLoader;
import com.dalnetra.copypastephotoeditor.CUtil.files.FileEntry;
import com.dalnetra.copypastephotoeditor.CUtil.imagecache.BitmapCache;
import com.dalnetra.copypastephotoeditor.R;
import com.dalnetra.copypastephotoeditor.callback.ActivityHelper;
import com.dalnetra.copypastephotoeditor.dialogs.LoadingDialog;
import com.dalnetra.copypastephotoeditor.gallery.ImageStore;
import com.dalnetra.copypastephotoeditor.sticker.ImageSticker;
import com.dalnetra.copypastephotoeditor.sticker.StickerView;
import com.dalnetra.copypastephotoeditor.ui.StickerAdapter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The paste screen: a photo (extra "url") in stickerView, with saved cuts pasted on it from the
 * paste list (or "cutPath"), text and clip-art stickers laid over it in stickerFrame, saved as one
 * picture. With "iscollage" the pictures of "image_list" are pasted; with "iscut" the view cuts
 * instead, and a selection is cut out of the photo file as CutActivity does.
 */
public class StickerActivity extends Activity implements View.OnClickListener, SelectionCallback,
		ViewTreeObserver.OnGlobalLayoutListener, View.OnTouchListener
{
	/** Side of a colour swatch in the text dialog, in pixels. */
	static int iconSize;
	/**
	 * The text dialog's colour swatches, in the order they are offered.
	 */
	private static final int[] textColors = new int[]{0xff000000, 0xffffffff, 0xff9e9e9e, 0xfff44336, 0xffff9800, 0xffffeb3b,
			0xff4caf50, 0xff00bcd4, 0xff2196f3, 0xff3f51b5, 0xff9c27b0, 0xffe91e63, 0xff795548};

	CutView stickerView;
	/** Holds stickerView and, over it, the text and clip-art stickers. */
	FrameLayout stickerFrame;
	RelativeLayout pasteListLayout;
	private LinearLayout cutImagesContainer;
	/**
	 * Must match pasteListLayout's visibility: the back key and the cuts button read it.
	 */
	boolean pasteListVisible = true;
	Point screenSize;
	public BitmapCache thumbnailLoader;
	LoadingDialog loadingDialog;
	private String photoUrl;
	String cutPath;
	boolean isCollage;
	ArrayList pathList;
	/** Where the photo is shown on stickerView; pasted pictures are fitted into it. */
	RectF cropRect = new RectF();
	/** The last pasted picture's own size, and where it was fitted on the view. */
	RectF lastCutRect, cutBounds;

	EditText editText;
	InputMethodManager inputMethodManager;
	Typeface typeface = Typeface.DEFAULT;
	/** The text colour (TextColorPickerListener). */
	int textColor = Color.BLACK;
	/** The text alignment (TextAlignToggleListener): 0 centre, 1 right, 2 left. */
	int textAlignment;
	ImageView gravityButton;
	View fontListLayout, colorListLayout;
	String[] fontNames = new String[]{"fonts/DejaVuSans.ttf", "fonts/DejaVuSans-Bold.ttf", "fonts/DejaVuSans-Oblique.ttf",
			"fonts/DejaVuSansCondensed.ttf", "fonts/DejaVuSerif.ttf", "fonts/DejaVuSerif-Italic.ttf", "fonts/DejaVuSansMono.ttf"};

	/** Drawable ids of the clip-art set shown in the sticker dialog. */
	ArrayList<Integer> stickerList = new ArrayList<Integer>();
	StickerAdapter stickerAdapter;
	int selectedStickerId;
	/** The text and clip-art stickers on the photo, the last touched one last. */
	ArrayList<StickerView> stickerViews = new ArrayList<StickerView>();
	/** The clip-art sticker last in edit. */
	StickerView activeClipArt;
	/** The text sticker last in edit. */
	ImageSticker activeTextSticker;
	private ActivityHelper editStateHelper = new StickerEditStateListener(this);
	final BackHandler backHandler = new BackHandler();

	/** The cut of the last selection (iscut), and 1 if it is not empty. */
	Bitmap resultBitmap;
	int resultState;
	/** Set while the cut's dialog is open. */
	boolean hasPendingResult;
	/** The file the cut was saved to. */
	String tempPath;

	/**
	 * The ways out of the screen: the back arrow finishes it; the back key and the paste list's
	 * close button close the paste list first.
	 */
	final class BackHandler
	{
		void onFinish()
		{
			finish();
		}

		void handleBack()
		{
			// The first back press only hides the paste list; the next one finishes.
			if (pasteListVisible)
			{
				pasteListLayout.setVisibility(View.GONE);
				pasteListVisible = false;
			} else
			{
				finish();
			}
		}
	}

	/**
	 * Draws a view that is not on screen into a bitmap of its natural size.
	 */
	static Bitmap captureView(View view)
	{
		// UNSPECIFIED lets the view take its natural size; measure and layout must come before
		// draw, or the view has no size to draw at.
		int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(spec, spec);
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		// A view that measures 0 on a side makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * The bitmap trimmed to its pixels that are not fully transparent; one with none (text of
	 * spaces only) comes back as it is.
	 */
	final Bitmap cropToAlpha(Bitmap bitmap)
	{
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// One int per pixel: a 1000x200 bitmap takes 200,000 of them.
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		int left = width, top = height, right = -1, bottom = -1;
		for (int y = 0; y < height; y++)
		{
			for (int x = 0; x < width; x++)
			{
				if (Color.alpha(pixels[y * width + x]) != 0)
				{
					left = Math.min(left, x);
					right = Math.max(right, x);
					top = Math.min(top, y);
					bottom = Math.max(bottom, y);
				}
			}
		}
		// right stays -1 when no pixel has alpha, so right < left means fully transparent.
		if (right < left)
			return bitmap;
		// Bounds are inclusive, hence the +1: opaque pixels from x 10 to 19 give width 10.
		return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
	}

	/**
	 * The file decoded to fit the screen, turned upright as its EXIF orientation says.
	 */
	final Bitmap decodeSampled(String path) throws FileNotFoundException
	{
		// Any unreadable file becomes a FileNotFoundException, so callers handle one exception for
		// it.
		Bitmap bitmap = new ScaledBitmapLoader(this, screenSize.x, screenSize.y).load(path, true);
		if (bitmap == null)
			throw new FileNotFoundException(path);
		return bitmap;
	}

	/**
	 * Adds one thumbnail row per saved cut to the paste list, tagged with its path; a tap pastes
	 * it (StickerTagClickListener).
	 */
	final void populatePasteList(ArrayList<FileEntry> cutImages)
	{
		for (int i = 0; i < cutImages.size(); i++)
		{
			RelativeLayout rl = (RelativeLayout) getLayoutInflater().inflate(R.layout.layout_paste_item, null);
			rl.setTag(cutImages.get(i).getPath());
			rl.setOnClickListener(new StickerTagClickListener(this));
			// The first time, each thumbnail is decoded here on the UI thread.
			thumbnailLoader.loadImage(cutImages.get(i).getPath(), (ImageView) rl.findViewById(R.id.imageViewCategoryIcon));
			cutImagesContainer.addView(rl);
		}
	}

	/**
	 * Makes the text sticker the one in edit, taking the others out of edit.
	 */
	final void setActiveSticker(ImageSticker sticker)
	{
		// Cleared before the new sticker is set in edit, so it stays in edit.
		editStateHelper.clearEditState();
		activeTextSticker = sticker;
		activeTextSticker.setInEdit(true);
	}

	/**
	 * Makes the clip-art sticker the one in edit, taking the others out of edit.
	 */
	final void setCurrentEdit(StickerView sticker)
	{
		editStateHelper.clearEditState();
		activeClipArt = sticker;
		activeClipArt.setInEdit(true);
	}

	final void loadStickerSetA()
	{
		// Appends: stickerList must be cleared before, as showStickerDialog does, or sets pile up.
		stickerList.add(R.drawable.clipart_a1);
		stickerList.add(R.drawable.clipart_a2);
		stickerList.add(R.drawable.clipart_a3);
		stickerList.add(R.drawable.clipart_a4);
	}

	final void loadStickerSetB()
	{
		stickerList.add(R.drawable.clipart_b1);
		stickerList.add(R.drawable.clipart_b2);
		stickerList.add(R.drawable.clipart_b3);
		stickerList.add(R.drawable.clipart_b4);
	}

	final void loadStickerSetC()
	{
		stickerList.add(R.drawable.clipart_c1);
		stickerList.add(R.drawable.clipart_c2);
		stickerList.add(R.drawable.clipart_c3);
		stickerList.add(R.drawable.clipart_c4);
	}

	final void loadLogoStickers()
	{
		stickerList.add(R.drawable.clipart_logo1);
		stickerList.add(R.drawable.clipart_logo2);
		stickerList.add(R.drawable.clipart_logo3);
		stickerList.add(R.drawable.clipart_logo4);
	}

	/**
	 * The photo area of stickerFrame, drawn with everything on it, as one bitmap. Edit frames
	 * would be drawn too: the save button takes the stickers out of edit first.
	 */
	final Bitmap captureStickerCanvas()
	{
		Bitmap bitmap = Bitmap.createBitmap(stickerFrame.getWidth(), stickerFrame.getHeight(), Bitmap.Config.ARGB_8888);
		stickerFrame.draw(new Canvas(bitmap));
		// The casts truncate: a cropRect of 12.7 to 512.9 starts at 12 and is 500 wide. The crop
		// must lie inside the frame, or createBitmap throws.
		return Bitmap.createBitmap(bitmap, (int) cropRect.left, (int) cropRect.top, (int) cropRect.width(), (int) cropRect.height());
	}

	/**
	 * Writes the picture as a JPEG into the app's folder on external storage (where BlendActivity
	 * saves too), keeps its path in ImageStore.lastPath and asks the media scanner to index it.
	 * A failure is only printed.
	 */
	final void saveCut(Bitmap bitmap)
	{
		File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ImageStore.appName);
		folder.mkdirs();
		File file = new File(folder, "Paste_" + System.currentTimeMillis() + ".jpeg");
		ImageStore.lastPath = file.getAbsolutePath();
		try
		{
			FileOutputStream out = new FileOutputStream(file);
			// JPEG keeps no alpha, so transparent areas are not kept in the saved file.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
			// The scan is asked for after close, so the file is complete.
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Cuts the selection out of the photo file at its full size, as CutActivity does: the rect
	 * and path are in view coordinates, taken relative to stickerView.displayRect, turned back by
	 * the file's EXIF orientation and scaled to the file. A cut that is not empty goes to
	 * resultBitmap with resultState 1; with toFile it is also written, trimmed, into the cut
	 * folder as tempPath. May run off the UI thread.
	 */
	final void cropRegion(RectF rect, Path path, boolean toFile) throws IOException
	{
		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(photoUrl, option);
		// Throws IOException when the file can't be opened; it goes to the caller.
		int orientation = new ExifInterface(photoUrl).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		int rotation = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90 : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
				: orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;

		RectF shown = new RectF(rect);
		// View coordinates relative to the photo's corner on screen.
		shown.offset(-stickerView.displayRect.left, -stickerView.displayRect.top);
		Path mask = new Path(path);
		// The mask is moved to the selection's corner, so it lines up with the cut's origin.
		mask.offset(-rect.left, -rect.top);
		float width = stickerView.displayRect.width();
		float height = stickerView.displayRect.height();
		// The file's width lies along the shown height when the photo is turned by 90 or 270.
		float realScale = option.outWidth / (rotation == 90 || rotation == 270 ? height : width);
		RectF unturned = shown;
		// Turns the shown rect back into the file's orientation. For 90 with a shown width of 750,
		// (100, 200, 300, 400) becomes (200, 450, 400, 650).
		if (rotation == 90)
			unturned = new RectF(shown.top, width - shown.right, shown.bottom, width - shown.left);
		else if (rotation == 180)
			unturned = new RectF(width - shown.right, height - shown.bottom, width - shown.left, height - shown.top);
		else if (rotation == 270)
			unturned = new RectF(height - shown.bottom, shown.left, height - shown.top, shown.right);
		Rect area = new Rect();
		// roundOut widens to whole pixels, so no selected edge is lost.
		new RectF(unturned.left * realScale, unturned.top * realScale, unturned.right * realScale,
				unturned.bottom * realScale).roundOut(area);

		// A selection off the photo leaves nothing to cut.
		if (!area.intersect(0, 0, option.outWidth, option.outHeight) || area.isEmpty())
		{
			resultBitmap = null;
			resultState = 0;
			// Posted, since this method may run off the UI thread.
			runOnUiThread(new SmallAreaToast(this));
			return;
		}
		// Files of 2000 px or more on a side are read at half size; the mask shrinks with them.
		float sample = 1;
		option.inJustDecodeBounds = false;
		// For example, an 800x600 area of a 4000x3000 file is decoded as 400x300.
		if (option.outWidth >= 2000 || option.outHeight >= 2000)
		{
			option.inSampleSize = 2;
			sample = 2;
		}
		BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(photoUrl, false);
		Bitmap region = decoder.decodeRegion(area, option);
		// The decoder is used for one region only and released at once.
		decoder.recycle();
		Matrix turn = new Matrix();
		turn.postRotate(rotation);
		// Turned upright so the region matches the mask, which is in view orientation.
		Bitmap turned = Bitmap.createBitmap(region, 0, 0, region.getWidth(), region.getHeight(), turn, true);

		Bitmap cut = Bitmap.createBitmap(turned.getWidth(), turned.getHeight(), Bitmap.Config.ARGB_8888);
		Matrix maskScale = new Matrix();
		// View pixels times realScale give file pixels, divided by sample give decoded pixels:
		// with 4 and 2 the mask grows by 2.
		maskScale.setScale(realScale / sample, realScale / sample);
		mask.transform(maskScale);
		Canvas canvas = new Canvas(cut);
		// Clip before drawing: cut starts fully transparent, so only the masked part is kept.
		canvas.clipPath(mask);
		canvas.drawBitmap(turned, 0, 0, null);
		resultState = 1;
		resultBitmap = cut;
		if (toFile)
		{
			new File(AppConstants.cutFolder).mkdirs();
			tempPath = AppConstants.cutFolder + File.separator + System.currentTimeMillis() + AppConstants.trimmedSuffix + ".png";
			FileOutputStream out = new FileOutputStream(tempPath);
			// Only the file is trimmed; resultBitmap keeps the untrimmed cut.
			cropToAlpha(cut).compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			runOnUiThread(new CopySuccessToast(this));
		}
	}

	/**
	 * Gives the saved cut back to the caller that asked with "result return", as CutActivity
	 * does; the caller finishes the screen.
	 */
	final void returnResult(String path, boolean openAdvancedEdit)
	{
		Intent data = new Intent();
		data.putExtra("path", path);
		data.putExtra("open advance edit", openAdvancedEdit);
		// These extra keys must match what the caller reads.
		setResult(Activity.RESULT_OK, data);
	}

	private void showConfirmDialog(RectF rect, Path path)
	{
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Not cancelable, so the dialog closes only through its buttons.
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.layout_dialog_confirmation);
		ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("processing...");
		progressDialog.setCancelable(false);
		new ProcessImageTask(this, rect, path, progressDialog, dialog,
				(ImageView) dialog.findViewById(R.id.imageView_cropped),
				(LinearLayout) dialog.findViewById(R.id.button_done),
				(LinearLayout) dialog.findViewById(R.id.button_close),
				(LinearLayout) dialog.findViewById(R.id.button_adavanced)).execute();
	}

	/**
	 * The text dialog: the text, a font, a colour and an alignment; Add lays it on the photo.
	 */
	private void showTextDialog()
	{
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_paste_text);
		TextView previewText = (TextView) dialog.findViewById(R.id.paste_text_preview);
		editText = (EditText) dialog.findViewById(R.id.paste_text_input);
		gravityButton = (ImageView) dialog.findViewById(R.id.paste_text_align);
		fontListLayout = dialog.findViewById(R.id.paste_font_list);
		colorListLayout = dialog.findViewById(R.id.paste_color_list);
		// The dialog starts centred, in the font and colour chosen last.
		textAlignment = 0;
		editText.setTypeface(typeface);
		editText.setTextColor(textColor);

		ListView fontList = (ListView) fontListLayout;
		fontList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, fontNames));
		fontList.setOnItemClickListener(new FontPickerListener(this, previewText));
		ArrayList<Integer> colors = new ArrayList<Integer>();
		for (int color : textColors)
			colors.add(color);
		GridView colorList = (GridView) colorListLayout;
		colorList.setAdapter(new ColorSwatchAdapter(this, this, android.R.layout.simple_list_item_1, colors, colors));
		colorList.setOnItemClickListener(new TextColorPickerListener(this, previewText));

		dialog.findViewById(R.id.paste_text_keyboard).setOnClickListener(new OpenTextInputListener(this));
		dialog.findViewById(R.id.paste_text_font).setOnClickListener(new ShowTextPanelListener(this));
		dialog.findViewById(R.id.paste_text_color).setOnClickListener(new ShowPanelListener(this));
		gravityButton.setOnClickListener(new TextAlignToggleListener(this, previewText));
		dialog.findViewById(R.id.paste_text_add).setOnClickListener(new AddTextClickListener(this, previewText, dialog));
		dialog.findViewById(R.id.paste_text_cancel).setOnClickListener(new StickerDialogDismissListener(this, dialog));
		dialog.show();
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * The clip-art dialog: set A first, the category buttons switch sets, a tap lays the sticker
	 * on the photo.
	 */
	private void showStickerDialog()
	{
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_paste_sticker);
		GridView gridView = (GridView) dialog.findViewById(R.id.paste_clipart_grid);
		// Cleared first, since the load methods append.
		stickerList.clear();
		loadStickerSetA();
		stickerAdapter = new StickerAdapter(getApplicationContext(), stickerList);
		gridView.setAdapter(stickerAdapter);
		gridView.setOnItemClickListener(new StickerPickItemListener(this, dialog));
		dialog.findViewById(R.id.paste_clipart_set_a).setOnClickListener(new StickerCategory3ClickListener(this, gridView));
		dialog.findViewById(R.id.paste_clipart_set_b).setOnClickListener(new StickerCategory1ClickListener(this, gridView));
		dialog.findViewById(R.id.paste_clipart_set_c).setOnClickListener(new StickerCategory2ClickListener(this, gridView));
		dialog.findViewById(R.id.paste_clipart_logos).setOnClickListener(new StickerCategory4ClickListener(this, gridView));
		dialog.findViewById(R.id.paste_clipart_close).setOnClickListener(new StickerDialogDismissListener(this, dialog));
		dialog.show();
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * A selection made in cut mode is cut out of the photo (ProcessImageTask) and shown in the
	 * confirmation dialog.
	 */
	@Override
	public void onSelection(RectF rectF, Path path, List<Point> points)
	{
		showConfirmDialog(rectF, path);
	}

	/**
	 * stickerView reports a long press on a pasted cut: ask before deleting it.
	 */
	@Override
	public void onResult(Object item, ImageCallback touch)
	{
		View view = getLayoutInflater().inflate(R.layout.dialog_paste_delete, null);
		AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
		view.findViewById(R.id.paste_delete_yes).setOnClickListener(new DeleteStickerListener(this, item, dialog));
		view.findViewById(R.id.paste_delete_no).setOnClickListener(new DismissDialogListener(this, dialog));
		dialog.show();
	}

	/**
	 * The photo is loaded once stickerView has its size, since it is fitted to it.
	 */
	@Override
	public void onGlobalLayout()
	{
		// Removed first: global layout fires on every layout pass, and the photo must load only
		// once.
		stickerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		new LoadPhotoTask(this).execute(photoUrl);
	}

	/**
	 * A touch on the photo takes the stickers out of edit; stickerView still gets the touch.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		// Only the start of a touch clears; returning false leaves the touch to stickerView.
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
			editStateHelper.clearEditState();
		return false;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.paste_button_cuts:
			// Toggled from the real visibility, which keeps the flag in step.
			pasteListVisible = pasteListLayout.getVisibility() != View.VISIBLE;
			pasteListLayout.setVisibility(pasteListVisible ? View.VISIBLE : View.GONE);
			break;
		case R.id.paste_button_text:
			showTextDialog();
			break;
		case R.id.paste_button_sticker:
			showStickerDialog();
			break;
		case R.id.paste_save:
			pasteListLayout.setVisibility(View.GONE);
			pasteListVisible = false;
			// Out of edit before the save task captures the frame, so no edit frame is saved.
			editStateHelper.clearEditState();
			new StickerSaveTask(this).execute();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sticker);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// The bounds for decodeSampled, in pixels.
		screenSize = new Point(metrics.widthPixels, metrics.heightPixels);
		iconSize = getResources().getDimensionPixelSize(R.dimen.color_view_size);
		// Paste list thumbnails are sampled to about 150x150 pixels.
		thumbnailLoader = new BitmapCache(this, 150, 150);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		stickerFrame = (FrameLayout) findViewById(R.id.paste_frame);
		stickerView = (CutView) findViewById(R.id.sticker);
		pasteListLayout = (RelativeLayout) findViewById(R.id.paste_list_layout);
		cutImagesContainer = (LinearLayout) findViewById(R.id.paste_list_container);
		findViewById(R.id.paste_back).setOnClickListener(new ActionClickListener(this));
		findViewById(R.id.paste_list_close).setOnClickListener(new StickerToolClickListener(this));

		Intent intent = getIntent();
		photoUrl = intent.getStringExtra("url");
		cutPath = intent.getStringExtra("cutPath");
		isCollage = intent.getBooleanExtra("iscollage", false);
		pathList = intent.getStringArrayListExtra("image_list");
		// true makes the view cut selections instead of pasting.
		stickerView.setMode(intent.getBooleanExtra("iscut", false));
		stickerView.setOnActionListener(this);
		stickerView.setOnTouchListener(this);
		// The photo waits for stickerView's layout (onGlobalLayout).
		stickerView.getViewTreeObserver().addOnGlobalLayoutListener(this);
		new LoadFileListTask(this).execute();
	}

	@Override
	public void onBackPressed()
	{
		backHandler.handleBack();
	}

	@Override
	protected void onDestroy()
	{
		// Only forgets the thumbnails; they are not recycled.
		thumbnailLoader.clearCache();
		super.onDestroy();
	}
}
