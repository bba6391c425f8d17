package com.dalnetra.copypastephotoeditor.sticker;

/**
 * What a text sticker reports to its screen.
 */
public interface StickerEventListener
{
	/** The delete handle was tapped. */
	public void onDeleteClick();
	/** The sticker was touched and should become the one in edit. */
	public void onEdit(ImageSticker imageSticker);
	/** The sticker was touched and should count as the topmost one. */
	public void onSelect(ImageSticker imageSticker);
}
