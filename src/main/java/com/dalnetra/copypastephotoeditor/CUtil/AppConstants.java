/*
 * Holds process-wide values: three storage folder paths built once when the class loads, two
 * shared mutable bitmap slots, a default size and three filename suffixes.
 */
package com.dalnetra.copypastephotoeditor.CUtil;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;

public class AppConstants {
	public static final String cutFolder = Environment.getExternalStorageDirectory()+File.separator+"CopyPaste"+File.separator+"PhotoBlendCollage"+File.separator+"Cut";
	public static final String advanceCutFolder = Environment.getExternalStorageDirectory()+File.separator+"CopyPaste"+File.separator+"PhotoCutPaste"+File.separator+"AdvanceCut";
	public static final String effectsFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)+File.separator+"Effects";
	/**
	 * Static and writable by any class, so whichever code set it last decides what readers get.
	 */
	public static Bitmap savedBitmap = null;
	public static Bitmap tempBitmap = null;
	public static  int defaultSize = 30;
	public static String croppedSuffix = "_cropped", originalSuffix = "_original", trimmedSuffix = "_trimmed";
}
