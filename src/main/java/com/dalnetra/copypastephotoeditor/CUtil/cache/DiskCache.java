package com.dalnetra.copypastephotoeditor.CUtil.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.dalnetra.copypastephotoeditor.CUtil.StreamUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps bitmaps on disk: the key is a file path, and the bitmap is stored in that file as a PNG.
 */
public class DiskCache {
	/**
	 * The files this cache has written and not yet removed.
	 */
	private Set<String> keys = new HashSet<String>();

	/**
	 * Writes the bitmap to the key's file; a write error is only logged.
	 */
	public void put(String key, Bitmap bitmap) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(key);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			// Recorded only once the file opened, so clear deletes only files this cache created.
			keys.add(key);
		} catch (IOException e) {
			Log.e("DiskCache", "unable to write " + key, e);
		} finally {
			StreamUtil.closeQuietly(out);
		}
	}

	/**
	 * @return the bitmap in the key's file, or null if there is none.
	 */
	public Bitmap get(String key) {
		// Reads any file at the path, whether or not this cache wrote it.
		return BitmapFactory.decodeFile(key);
	}

	public void remove(String key) {
		new File(key).delete();
		keys.remove(key);
	}

	/**
	 * Deletes every file this cache wrote.
	 */
	public void clear() {
		// Files written by other instances are left alone.
		for (String key : keys)
			new File(key).delete();
		keys.clear();
	}
}
