package com.dalnetra.copypastephotoeditor.sticker;

import android.content.Context;

/**
 * A text sticker: the rendered text as a bitmap (setBitmap), moved, turned, scaled and deleted
 * like a clip-art sticker, reporting to a StickerEventListener.
 */
public class ImageSticker extends StickerView
{
	private StickerEventListener eventListener;

	public ImageSticker(Context context)
	{
		super(context);
	}

	/**
	 * Must be set before the first touch: notifyEdit and notifyDelete call it without a null
	 * check. StickerView's own listener is not used by this class.
	 */
	public void setOperationListener(StickerEventListener eventListener)
	{
		this.eventListener = eventListener;
	}

	@Override
	protected void notifyEdit()
	{
		// onSelect comes before onEdit, the same order as StickerView's onTop then onEdit.
		eventListener.onSelect(this);
		eventListener.onEdit(this);
	}

	@Override
	protected void notifyDelete()
	{
		eventListener.onDeleteClick();
	}
}
