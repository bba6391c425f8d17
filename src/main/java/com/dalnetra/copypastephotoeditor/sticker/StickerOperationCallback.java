package com.dalnetra.copypastephotoeditor.sticker;

/**
 * What a clip-art sticker reports to its screen.
 */
public interface StickerOperationCallback
{
	/** The sticker was touched and should count as the topmost one. */
	public void onTop(StickerView stickerView);
	/** The delete handle was tapped. */
	public void onDeleteClick();
	/** The sticker was touched and should become the one in edit. */
	public void onEdit(StickerView stickerView);
}
