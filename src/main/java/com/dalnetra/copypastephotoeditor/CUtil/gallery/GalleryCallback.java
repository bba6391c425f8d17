package com.dalnetra.copypastephotoeditor.CUtil.gallery;

/**
 * Told which photo the user tapped in the gallery.
 */
public interface GalleryCallback {
	/**
	 * Called on the UI thread from a thumbnail's click, with an absolute path.
	 */
	public void onPhotoPicked(String path);
}
