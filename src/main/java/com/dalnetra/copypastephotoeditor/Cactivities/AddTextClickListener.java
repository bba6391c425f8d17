/*
 * Turns the text typed in the activity's editText into a picture sticker when clicked. The text,
 * typeface, colour and gravity are copied onto the preview TextView. Its drawing cache is wrapped
 * in an ImageView, captured and cropped to its opaque area, and the result is kept in the shared
 * ImageStore.thumbnail. A new ImageSticker built from that thumbnail is then laid over the whole
 * stickerFrame and made active. It gets a StickerEventHandler, and the dialog is dismissed.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnetra.copypastephotoeditor.gallery.ImageStore;

class AddTextClickListener implements android.view.View.OnClickListener {
    
	final StickerActivity activity;
	final TextView previewText;
	final Dialog dialog;
    AddTextClickListener(StickerActivity activity, TextView textview, Dialog dialog)
    {
        super();
    	this.activity = activity;
    	this.previewText = textview;
    	this.dialog = dialog;
    }

	@Override
	public void onClick(View view)
    {
        String text;
    	// matches("") is true only for a string of length zero, so text made only of spaces passes
    	// on and becomes a sticker.
    	if(activity.editText.getText().toString().matches(""))
        {
            Toast.makeText(activity, "Please enter text First", Toast.LENGTH_SHORT).show();
        } else
        {
            activity.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            text = activity.editText.getText().toString();
            if(!text.isEmpty())
            {
                previewText.setText(text);
                previewText.setTypeface(activity.typeface);
                previewText.setTextColor(activity.textColor);
                previewText.setGravity(activity.editText.getGravity());
                ImageView imageview = new ImageView(activity);
                // The cache must be built before getDrawingCache is read, and the picture is
                // captured through captureView while the cache still exists.
                previewText.buildDrawingCache();
                Bitmap bitmap = previewText.getDrawingCache();
                imageview.setImageBitmap(bitmap);
                ImageStore.thumbnail = StickerActivity.captureView(imageview);
                ImageStore.thumbnail = activity.cropToAlpha(ImageStore.thumbnail);
                // Turning the cache off after the capture lets the next click build a fresh cache
                // for new text.
                previewText.setDrawingCacheEnabled(false);
                InputMethodManager inputmethodmanager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmethodmanager.hideSoftInputFromWindow(activity.editText.getWindowToken(), 0);
            } else
            {
                Toast.makeText(activity, "text empty", Toast.LENGTH_SHORT).show();
            }
            // The sticker takes its bitmap from the shared ImageStore.thumbnail field rather than
            // from a local, so it shows whatever that field holds at this point.
            com.dalnetra.copypastephotoeditor.sticker.ImageSticker sticker = new com.dalnetra.copypastephotoeditor.sticker.ImageSticker(activity);
            sticker.setBitmap(ImageStore.thumbnail);
            android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.MATCH_PARENT, android.widget.FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            activity.stickerFrame.addView(sticker, params);
            // The sticker is added to both the frame and stickerViews; StickerEventHandler removes it
            // from both.
            activity.stickerViews.add(sticker);
            activity.setActiveSticker(sticker);
            // The handler keeps this listener to reach the activity's stickerViews and
            // stickerFrame when the sticker is deleted, edited or selected.
            sticker.setOperationListener(new StickerEventHandler(this,sticker));
            dialog.dismiss();
        }
    }
}
