/*
 * Shows one image, whose file path arrives in the "imgPath" intent extra, scaled to the screen
 * size through a BitmapCache, and offers actions on it. Share sends the file with a chooser, edit
 * opens EditActivity, and delete and move-to-gallery confirm first. Set-background asks
 * MainActivityTab for a result and hands both paths on to StickerActivity. When
 * CutActivity.exportEnabled is false, edit shows a loading dialog and posts message 50 to a
 * handler whose callback holds this activity.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalnetra.copypastephotoeditor.CUtil.imagecache.BitmapCache;
import com.dalnetra.copypastephotoeditor.R;
import com.dalnetra.copypastephotoeditor.dialogs.LoadingDialog;

import java.io.File;

public class AdvancedImageDisplayScreen extends Activity {
	private ImageView imageView;

	/**
	 * Built in onCreate from the measured screen size and cleared in onDestroy.
	 */
	BitmapCache imageLoader;

	LinearLayout toolsLayout;

	/**
	 * Used by share, edit, and as the "cutPath" extra for StickerActivity.
	 */
	String imagePath;

	ImageView backButton, doneButton;
	/**
	 * Reset on every activity result and forwarded to StickerActivity, so it may be null.
	 */
	private String licence;
	private int screenWidth, screenHeight;
	/**
	 * Created on the first deferred edit and reused, then dismissed and dropped once the editor
	 * opens.
	 */
	private LoadingDialog progressDialog;
	private Handler handler = new Handler(new ScreenMessageCallback(this));

	/**
	 * Must run before the BitmapCache is built in onCreate, or width and height stay 0.
	 */
	private void initScreenSize() {
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	/**
	 * Returns DCIM/Camera when that is a directory. Otherwise it falls back to a DCIM subfolder,
	 * and last to Pictures. With subfolders A of 3 entries and B of 5, B wins. A tie keeps the
	 * earlier folder because the test is strict greater-than, and an empty folder is never chosen
	 * since count starts at 0.
	 */
	public File getCameraDirectory() {
		File externalStorage = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		File imagesFolder = new File(externalStorage, "Camera");
		if (!imagesFolder.exists()
				|| !imagesFolder.isDirectory()) {
			File[] files = externalStorage.listFiles();
			imagesFolder = null;
			int count = 0;
			if (files != null && files.length > 0) {
				// pick the DCIM subfolder holding the most files
				for (File folder : files) {
					if (folder.isDirectory()) {
						// Entries under DCIM that are not directories, and folders that cannot be
						// listed, are ignored.
						if (folder.listFiles() != null && folder.listFiles().length > count) {
							if (!folder.getName()
									.equalsIgnoreCase(".thumbnails"))
								if (!folder.getName().equalsIgnoreCase(
										"Facebook")) {
									count = folder.listFiles().length;
									imagesFolder = folder;
								}
						}
					}
				}
			}
			// Reached when DCIM cannot be listed, is empty, or has no qualifying non-empty
			// subfolder.
			if (imagesFolder == null) {
				imagesFolder = Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			}
		}

		return imagesFolder;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			licence = null;
			if (resultCode == Activity.RESULT_OK) {
				Log.e("Result", "Ok");

				switch (requestCode) {
				case 200:

					if (data != null) {
						if (data.getStringExtra("licence") != null)
							licence = data.getStringExtra("licence");
						Intent intent = new Intent();
						intent.setClass(this, StickerActivity.class);
						intent.putExtra("url",
								data.getStringExtra("path"));
						intent.putExtra("iscut", false);
						intent.putExtra("licence", licence);
						intent.putExtra("iscollage", false);
						intent.putExtra("cutPath", imagePath);
						startActivity(intent);
						finish();
					} else
						setResult(Activity.RESULT_CANCELED);
					break;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	public void onClickSetBackground(View v) {
		Intent i = new Intent(this, MainActivityTab.class);
		i.putExtra("titleKey", getString(R.string.paste_title));
		// Request code 200 must match the case in onActivityResult.
		startActivityForResult(i, 200);
	}

	public void onClickTools(View v) {
		if (toolsLayout.getVisibility() == View.VISIBLE) {
			toolsLayout.setVisibility(View.GONE);
		} else
			toolsLayout.setVisibility(View.VISIBLE);
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.advancedimagescreen);
		initScreenSize();

		imageView = (ImageView) findViewById(R.id.imageview_showimage);
		toolsLayout = (LinearLayout) findViewById(R.id.popupLayoutOption11);
		// The tools panel starts hidden; onClickTools toggles it.
		toolsLayout.setVisibility(View.GONE);
		imagePath = getIntent().getStringExtra("imgPath");

		Log.e("KM", "image path :  " + imagePath);
		imageLoader = new BitmapCache(this, screenWidth, screenHeight);
		imageLoader.loadImage(imagePath, imageView);

		backButton = (ImageView) findViewById(R.id.iv_back_Edit);
		doneButton = (ImageView) findViewById(R.id.iv_done);

		doneButton.setOnClickListener(new FinishClickListener(this));
		backButton.setOnClickListener(new DisplayBackClickListener(this));
	}

	public void onDelete(View v) {
		new AlertDialog.Builder(this)
				.setTitle("Delete File ?")
				.setMessage(
						"Are you sure you want to delete the file? You will lose it permanently.")
				.setPositiveButton("Yes", new DeleteCutPhotoListener(this))
				.setNegativeButton("No", null).show();
	}

	@Override
	protected void onDestroy() {
		// Releases the view and the cache before super.onDestroy.
		if (imageView != null) {
			imageView.destroyDrawingCache();
			imageView = null;
		}
		if (imageLoader != null)
			imageLoader.clearCache();

		System.gc();

		super.onDestroy();
	}

	public void onEdit(View v) {
		// When export is not yet enabled, a loading dialog is shown (once, however often this runs)
		// and message 50 goes to the handler's callback instead of opening the editor directly.
		if (CutActivity.exportEnabled) {
			Intent mIntent = new Intent(AdvancedImageDisplayScreen.this,
					EditActivity.class);
			mIntent.putExtra("editimagepath", imagePath);
			startActivity(mIntent);
			// Closes a loading dialog left from an earlier deferred edit before this screen
			// finishes.
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			finish();
		} else {
			if (progressDialog == null) progressDialog = new LoadingDialog(AdvancedImageDisplayScreen.this);
			progressDialog.showLoading("Preparing...");
			handler.sendEmptyMessage(50);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes this screen; other keys keep their usual action.
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return super.onKeyDown(keyCode, event);
		finish();
		return true;
	}

	public void onMoveGallery(View v) {
		new AlertDialog.Builder(this)
				.setTitle("Move to Gallery ?")
				.setMessage(
						"Are you sure you want to move the Photo to Gallery?. You will not be able see your photo in Cut Photos anymore.")
				.setPositiveButton("Yes", new MoveToGalleryListener(this))
				.setNegativeButton("No", null).show();
	}

	public void onShare(View v) {

		try {
			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.setType("image/*");
			// A null imagePath makes the File constructor throw, which the catch below only logs,
			// as it does any failure to start the chooser.
			intent.putExtra(android.content.Intent.EXTRA_STREAM,
					Uri.fromFile(new File(imagePath)));
			startActivity(Intent.createChooser(intent, "My Photo"));
		} catch (Exception ae) {
			Log.v("KM", "Error sharing photo");
		}
	}
}
