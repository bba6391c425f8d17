/*
 * One static, mutable Bitmap slot that any class can set or read.
 */
package com.dalnetra.copypastephotoeditor.CUtil;

import android.graphics.Bitmap;

public class SharedBitmap {
	public static Bitmap bitmap = null;
}
