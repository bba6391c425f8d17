/*
 * Cuts the region given by rect and path out of the activity's image in the background, then shows
 * the result in a dialog. cropRegion is called here with false, and the save tasks call it again
 * with true. An IOException sets resultState to 0. Afterwards the three layouts get click
 * handlers: the first saves and closes, the second discards the cut, and the third saves and opens
 * the editor. Those handlers reach the activity, dialog, rect and path through this task's fields.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;

class ProcessImageTask extends AsyncTask<String, Integer, String> {
    
	 final StickerActivity activity;
     final RectF rect;
     final Path path;
     final ProgressDialog progressDialog;
     final Dialog dialog;
     final ImageView imageView;
     final LinearLayout firstLayout;
     final LinearLayout secondLayout;
     final LinearLayout thirdLayout;
    ProcessImageTask(StickerActivity activity, RectF rectf,
			Path path, ProgressDialog progressDialog,
			Dialog dialog, ImageView imageview,
			LinearLayout firstLayout,
			LinearLayout secondLayout,
			LinearLayout thirdLayout) {
        super();
    	this.activity=activity;
    	rect  =rectf;
    	this.path = path;
    	this.progressDialog = progressDialog;
    	this.dialog=dialog;
    	this.imageView=imageview;
    	this.firstLayout=firstLayout;
    	this.secondLayout=secondLayout;
    	this.thirdLayout=thirdLayout;
    }

	@Override
	protected String doInBackground(String[] astring)
    {
        return processInBackground(astring);
    }

    @Override
    protected void onPostExecute(String s)
    {
        onProcessed(s);
    }

    protected String processInBackground(String[] astring)
    {
        
        try {
			activity.cropRegion(rect, path, false);
		} catch (IOException e) {
			e.printStackTrace();
			activity.resultState = 0;
		}
        // The return value is always null; the outcome is carried by activity.resultState and
        // resultBitmap.
        return null;
    }
    protected void onProcessed(String s)
    {
        progressDialog.dismiss();
        // The result dialog is shown at most once while hasPendingResult is set; the save and reset
        // paths clear the flag.
        if(activity.resultState != 0 && !activity.hasPendingResult)
        {   dialog.show();
            activity.hasPendingResult = true;
        }
        // The image view is updated even when the dialog is not opened again, so it always shows
        // the latest resultBitmap.
        imageView.setImageBitmap(activity.resultBitmap);
        // New listeners are attached after each run, so they refer to this task's rect and path.
        firstLayout.setOnClickListener(new ProcessConfirmListener(this));
        secondLayout.setOnClickListener(new ResetClickListener(this));
        thirdLayout.setOnClickListener(new SaveAndOpenListener(this));

        super.onPostExecute(s);
    }
    
    @Override
    protected void onPreExecute()
    {
        // The progress dialog opens on the UI thread before the background work and is closed in
        // onProcessed.
        progressDialog.show();
        super.onPreExecute();
    }
}
