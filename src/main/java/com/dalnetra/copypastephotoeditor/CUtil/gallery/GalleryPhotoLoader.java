package com.dalnetra.copypastephotoeditor.CUtil.gallery;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.dalnetra.copypastephotoeditor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Fills a vertical LinearLayout with rows of square thumbnails of the photos on the device, newest
 * first: the image files of the public DCIM folder and its subfolders, and of the Pictures folder.
 * Hidden files and folders (such as DCIM/.thumbnails) are left out. Glide decodes the thumbnails
 * off the UI thread. A tap on one tells the callback its path, kept under the tag key
 * R.id.home_gallery_path (Glide takes the plain tag of the views it loads into).
 */
public class GalleryPhotoLoader implements View.OnClickListener {
	private static final int COLUMNS = 3;

	private final Context context;
	private final LinearLayout layout;
	private final GalleryCallback callback;

	public GalleryPhotoLoader(Context context, LinearLayout layout, GalleryCallback callback) {
		this.context = context;
		this.layout = layout;
		this.callback = callback;
		// Listing and sorting run here on the calling thread; only decoding is left to Glide.
		List<File> photos = new ArrayList<File>();
		addImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), true, photos);
		// Pictures is read one level only; its subfolders are skipped.
		addImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), false, photos);
		Collections.sort(photos, new Comparator<File>() {
			@Override
			public int compare(File lhs, File rhs) {
				// rhs first sorts newest first; Long.compare avoids overflow from subtracting
				// times.
				return Long.compare(rhs.lastModified(), lhs.lastModified());
			}
		});
		addThumbnails(photos);
	}

	/**
	 * Adds the image files of the folder to the list, and with deep those of its subfolders. A
	 * missing or unreadable folder adds nothing.
	 */
	private void addImages(File folder, boolean deep, List<File> photos) {
		File[] files = folder.listFiles();
		// listFiles gives null for a missing folder, a plain file or an I/O error.
		if (files == null)
			return;
		for (File file : files) {
			// Lowercased so that .JPG and .PNG match too.
			String name = file.getName().toLowerCase();
			if (name.startsWith("."))
				continue;
			if (file.isDirectory()) {
				if (deep)
					addImages(file, true, photos);
			} else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
				photos.add(file);
			}
		}
	}

	/**
	 * The thumbnail size is a third of the screen width, since the layout may not be measured yet.
	 */
	private void addThumbnails(List<File> photos) {
		// Integer division: a 1080 px wide screen gives 360 px squares.
		int size = context.getResources().getDisplayMetrics().widthPixels / COLUMNS;
		LinearLayout row = null;
		for (int i = 0; i < photos.size(); i++) {
			// A new row every third photo; i starts at 0, so row is set before its first use.
			if (i % COLUMNS == 0) {
				row = new LinearLayout(context);
				row.setOrientation(LinearLayout.HORIZONTAL);
				layout.addView(row);
			}
			ImageView imageView = new ImageView(context);
			imageView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setTag(R.id.home_gallery_path, photos.get(i).getAbsolutePath());
			imageView.setOnClickListener(this);
			row.addView(imageView);
			Glide.with(context).load(photos.get(i)).centerCrop().into(imageView);
		}
	}

	@Override
	public void onClick(View v) {
		callback.onPhotoPicked((String) v.getTag(R.id.home_gallery_path));
	}
}
