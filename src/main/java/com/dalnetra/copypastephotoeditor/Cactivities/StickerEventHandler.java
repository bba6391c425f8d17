package com.dalnetra.copypastephotoeditor.Cactivities;

import com.dalnetra.copypastephotoeditor.sticker.ImageSticker;

/**
 * Sticker callbacks that keep stickerViews, the frame and the active sticker in step.
 */
class StickerEventHandler implements com.dalnetra.copypastephotoeditor.sticker.StickerEventListener
{
final AddTextClickListener parent;
final ImageSticker sticker;
 
	StickerEventHandler(AddTextClickListener addTextClickListener, ImageSticker imagesticker)
 {
     super();
     parent=addTextClickListener;
 	sticker = imagesticker;
 }

 @Override
 public void onDeleteClick()
 {
     parent.activity.stickerViews.remove(sticker);
     parent.activity.stickerFrame.removeView(sticker);
 }

 @Override
 public void onEdit(ImageSticker imagesticker)
 {
	 // activeTextSticker must be non-null before the first onEdit call, or this line throws.
	 parent.activity.activeTextSticker.setInEdit(false);
	 parent.activity.activeTextSticker = imagesticker;
	 parent.activity.activeTextSticker.setInEdit(true);
     if(parent.activity.activeClipArt != null)
         parent.activity.activeClipArt.setInEdit(false);
 }

 // moves the selected sticker to the end of the list
 @Override
 public void onSelect(ImageSticker imagesticker)
 {
     // Keeps the last-selected sticker at the end of stickerViews. If the sticker is not in the list,
     // indexOf gives -1 and remove throws.
     int i = parent.activity.stickerViews.indexOf(imagesticker);
     if(i != parent.activity.stickerViews.size() - 1)
     {
         ImageSticker moved = (ImageSticker)parent.activity.stickerViews.remove(i);
         parent.activity.stickerViews.add(parent.activity.stickerViews.size(), moved);
     }
 }
}
