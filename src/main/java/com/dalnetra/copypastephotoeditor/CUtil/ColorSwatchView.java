package com.dalnetra.copypastephotoeditor.CUtil;

import android.content.Context;
import android.widget.ImageView;

/**
 * One colour swatch of the settings screen: an image, tinted with the swatch's colour.
 */
public class ColorSwatchView extends ImageView {

	/**
	 * Only the code constructor exists; inflating from layout XML needs the (Context,
	 * AttributeSet) one.
	 */
	public ColorSwatchView(Context context) {
		super(context);
	}
}
