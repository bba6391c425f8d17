package com.dalnetra.copypastephotoeditor.CUtil.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * Reads an image file into a bitmap that fits inside a maximum size, keeping its aspect ratio.
 * Smaller images keep their size.
 */
public class ScaledBitmapLoader {
	private final int maxWidth;
	private final int maxHeight;

	/**
	 * The context is not needed to read files; the bounds are usually the screen size.
	 */
	public ScaledBitmapLoader(Context context, int maxWidth, int maxHeight) {
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
	}

	/**
	 * @param applyExifRotation true to turn the picture upright as its EXIF orientation says
	 *                          (camera photos); the bounds then apply to the turned picture.
	 * @return the decoded bitmap, or null when the file can't be read as an image.
	 */
	public Bitmap load(String path, boolean applyExifRotation) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Reads only the size. A file that can't be decoded leaves the sizes at zero or below,
		// hence the null.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0)
			return null;

		int rotation = applyExifRotation ? readRotation(path) : 0;
		// A quarter turn swaps the sides, so the bounds are checked against the turned size.
		boolean sideways = rotation == 90 || rotation == 270;
		int width = sideways ? options.outHeight : options.outWidth;
		int height = sideways ? options.outWidth : options.outHeight;
		// Capped at 1, so images are never enlarged. For example, a 4000x3000 file turned 90 with
		// bounds 1080x1920 gives min(1080/3000, 1920/4000) = 0.36 and a target of 1440x1080.
		float scale = Math.min(1f, Math.min((float) maxWidth / width, (float) maxHeight / height));
		// Target size before the turn, in the file's own orientation.
		int targetWidth = Math.max(1, Math.round(options.outWidth * scale));
		int targetHeight = Math.max(1, Math.round(options.outHeight * scale));

		// The power-of-two sample keeps both sides at or above the target, and the matrix below
		// scales the rest of the way.
		int sample = 1;
		while (options.outWidth / (sample * 2) >= targetWidth && options.outHeight / (sample * 2) >= targetHeight)
			sample *= 2;
		// New options, so inJustDecodeBounds is off for the real decode.
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null)
			return null;

		Matrix matrix = new Matrix();
		// Scale before rotate: the targets are in the file's orientation, so the order matters.
		matrix.postScale((float) targetWidth / bitmap.getWidth(), (float) targetHeight / bitmap.getHeight());
		matrix.postRotate(rotation);
		if (matrix.isIdentity())
			return bitmap;
		Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		if (result != bitmap)
			bitmap.recycle();
		return result;
	}

	/**
	 * EXIF orientation 6, 3 and 8 are 90, 180 and 270 degrees; anything else, or a file without
	 * EXIF, is 0.
	 */
	private int readRotation(String path) {
		try {
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
				return 90;
			if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
				return 180;
			if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
				return 270;
		} catch (IOException e) {
		}
		return 0;
	}
}
