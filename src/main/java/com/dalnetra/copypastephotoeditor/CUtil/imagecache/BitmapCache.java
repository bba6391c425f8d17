package com.dalnetra.copypastephotoeditor.CUtil.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * Decodes image files sampled down to about the size given at construction and keeps each
 * decoded bitmap by path, so showing the same file again needs no decode.
 */
public class BitmapCache {
	private final int width;
	private final int height;
	private final Map<String, Bitmap> cache = new HashMap<String, Bitmap>();

	public BitmapCache(Context context, int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * Shows the file in the view, decoding it on the calling thread the first time. A file that
	 * can't be decoded leaves the view empty.
	 */
	public void loadImage(String path, ImageView imageView) {
		// Entries stay until clearCache; a failed decode is not stored, so it is retried on every
		// call.
		Bitmap bitmap = cache.get(path);
		if (bitmap == null) {
			bitmap = decodeSampled(path);
			if (bitmap != null)
				cache.put(path, bitmap);
		}
		// A null bitmap clears whatever the view showed.
		imageView.setImageBitmap(bitmap);
	}

	/**
	 * Forgets the decoded bitmaps. They are not recycled, since views may still show them.
	 */
	public void clearCache() {
		cache.clear();
	}

	/**
	 * Halves the sample while both sides stay at or above the wanted size. For example, a
	 * 4000x3000 photo for 150x150 is read with sample 16, as 250x187.
	 */
	private Bitmap decodeSampled(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// An unreadable file leaves the sizes at zero or below, so the loop stops at once and the
		// decode then returns null.
		int sample = 1;
		while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height)
			sample *= 2;
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
