package com.dalnetra.copypastephotoeditor.CUtil.cache;

import android.content.Context;

import java.io.File;

/**
 * The folder a loader keeps its files in: the app's cache folder.
 */
public class FileStorage {
	private File folder;

	/**
	 * The folder is only kept; nothing here creates or lists files.
	 */
	public FileStorage(Context context) {
		folder = context.getCacheDir();
	}
}
