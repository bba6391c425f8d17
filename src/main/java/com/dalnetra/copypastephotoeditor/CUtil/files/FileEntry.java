package com.dalnetra.copypastephotoeditor.CUtil.files;

import java.io.File;

/**
 * One file of a folder listing: its path and its modification time.
 */
public class FileEntry {
	private String path;
	private long lastModified;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}

	/**
	 * @return the last part of the path, for example "cut_1.png".
	 */
	public String getName() {
		// The path must be set first: a null path makes new File throw.
		return new File(path).getName();
	}
}
