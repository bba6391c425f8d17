/*
 * Decodes the photo at the first given path in the background, then shows it in stickerView and
 * works out cropRect, the rectangle the photo fills when fitted into the view. A spinner covers
 * the load. A null result shows a long toast and closes the activity. With the photo in place, it
 * starts CollageTask when isCollage is set. If cutPath is set, it hides the paste list and adds
 * that cut as a sticker fitted into cropRect.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dalnetra.copypastephotoeditor.CUtil.b.BitmapStickerDrawable;

import java.io.FileNotFoundException;

class LoadPhotoTask extends AsyncTask<String, Integer, Bitmap> {
	final StickerActivity activity;
	ProgressDialog dialog;
	
	LoadPhotoTask(StickerActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	protected Bitmap doInBackground(String[] astring)
    {  
        return loadBitmap(astring);
    }

	@Override
	protected void onPostExecute( Bitmap bitmap)
    {
        displayBitmap(bitmap);
    }

	protected Bitmap loadBitmap(String[] astring)
    {
        Bitmap bitmap = null;
        try
        {
            // Any exception is printed and leaves bitmap null, which displayBitmap treats as a
            // failed load.
            bitmap = activity.decodeSampled(astring[0]);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return bitmap;
    }
protected void displayBitmap( Bitmap bitmap)
{
    // dialog is set in onPreExecute, which runs on the UI thread before this method.
    dialog.dismiss();
    if(bitmap != null)
    {
        activity.stickerView.setBitmap(bitmap);
        activity.stickerView.invalidate();
        // aspect is the width/height ratio. For example, a 2000x1000 photo in a 1080-wide view
        // gives aspect = 2 and a fitted height of 540.
        float aspect = (float) bitmap.getWidth() / bitmap.getHeight();
        float fittedHeight = activity.stickerView.getWidth() / aspect;
        float fittedWidth = activity.stickerView.getWidth();
        RectF rectf = new RectF();
        rectf.top = (activity.stickerView.getHeight() - fittedHeight) / 2.0F;
        rectf.bottom = (activity.stickerView.getHeight() - fittedHeight) / 2.0F;
        // If the width-fitted height is taller than the view, the photo is fitted to the height
        // instead: a 1000x2000 photo in a 1080x1500 view has aspect 0.5 and would be 2160 tall, so
        // it becomes 750x1500 with left (1080-750)/2 = 165.
        if(fittedHeight > activity.stickerView.getHeight())
        {
            fittedHeight = activity.stickerView.getHeight();
            fittedWidth = aspect * activity.stickerView.getHeight();
            rectf.left = (activity.stickerView.getWidth() - fittedWidth) / 2.0F;
            rectf.right = (activity.stickerView.getWidth() - fittedWidth) / 2.0F;
            rectf.top = 0.0F;
            rectf.bottom = 0.0F;
        }
        // In the width-fitted case left stays 0, so the 2000x1000 example in a 1080x1500 view
        // gives cropRect (0, 480, 1080, 1020).
        activity.cropRect.set(rectf.left, rectf.top, rectf.left + fittedWidth, rectf.top + fittedHeight);
        // The collage's pictures are fitted into cropRect, so they wait for it.
        if(activity.isCollage)
            new CollageTask(activity).execute();
        if(activity.cutPath != null)
        {activity.pasteListLayout.setVisibility(android.view.View.GONE);
        try {
			Bitmap cutBitmap = activity.decodeSampled(activity.cutPath);
			activity.stickerView.addSticker(new BitmapStickerDrawable(cutBitmap, activity.getResources()));
            activity.lastCutRect = new RectF(0.0F, 0.0F, cutBitmap.getWidth(), cutBitmap.getHeight());
            Matrix matrix = new Matrix();
            // The cut keeps its aspect ratio and is centred inside cropRect; cutBounds holds the
            // mapped rectangle that setRegion receives.
            matrix.setRectToRect(activity.lastCutRect, activity.cropRect, android.graphics.Matrix.ScaleToFit.CENTER);
            activity.cutBounds = new RectF(activity.lastCutRect);
            matrix.mapRect(activity.cutBounds);
            activity.stickerView.setRegion(activity.getBaseContext(), false, activity.cutBounds);
            activity.stickerView.invalidate();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
        }
    }
    else
    {
        Toast.makeText(activity, "Unable to load the Photo0000000000000. Please try another photo.", Toast.LENGTH_LONG).show();
        activity.finish();
    }
}

@Override
protected void onPreExecute()
{
	dialog = new ProgressDialog(activity);
	dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    dialog.setMessage("Loading...");
    dialog.show();
}
}
