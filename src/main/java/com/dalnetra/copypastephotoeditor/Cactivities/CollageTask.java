/*
 * Loads each path in the activity's pathList on a background thread and adds it to stickerView as
 * a sticker fitted into cropRect. onPreExecute shows a LoadingDialog. doInBackground returns 1 for
 * success or for a null list, and 0 if any step throws. onPostExecute dismisses the dialog and
 * either redraws the view or shows a message and closes the activity.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.dalnetra.copypastephotoeditor.CUtil.b.BitmapStickerDrawable;
import com.dalnetra.copypastephotoeditor.dialogs.LoadingDialog;

class CollageTask extends AsyncTask<Void, Integer, Integer> {
	final StickerActivity activity;
	CollageTask(StickerActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Integer doInBackground(Void[] avoid) {
		return composeCollage(avoid);
	}

	protected Integer composeCollage(Void avoid[]) {
		// A null list counts as success, so the view is simply redrawn with no stickers added.
		if (activity.pathList == null)
			return 1;
		Resources resources = activity.getResources();
		try {
			for (int i = 0; i < activity.pathList.size(); i++) {
				Bitmap bitmap = null;
				if (i < activity.pathList.size())
					bitmap = activity.decodeSampled((String) activity.pathList.get(i));
				activity.stickerView.addSticker(new BitmapStickerDrawable(bitmap, resources));
				activity.lastCutRect = new RectF(0.0F, 0.0F, bitmap.getWidth(), bitmap.getHeight());
				Matrix matrix = new Matrix();
				// ScaleToFit.CENTER keeps the aspect ratio and centres the result: a 400x200
				// picture in a 1080x810 cropRect at the origin scales by 2.7 to 1080x540, with top
				// at (810-540)/2 = 135.
				matrix.setRectToRect(activity.lastCutRect, activity.cropRect, android.graphics.Matrix.ScaleToFit.CENTER);
				activity.cutBounds = new RectF(activity.lastCutRect);
				matrix.mapRect(activity.cutBounds);
				activity.stickerView.setRegion(activity.getBaseContext(), false, activity.cutBounds);
			}

		} catch (Exception exception) {
			// Any exception ends the loop and reports 0; stickers added before it stay in
			// stickerView.
			Log.v("ERROR", exception.toString());
			return 0;
		}
		return 1;
	}

	@Override
	protected void onPostExecute(Integer integer) {
		onCollageDone(integer);
	}

	protected void onCollageDone(Integer integer) {
		if (activity.loadingDialog != null)
			activity.loadingDialog.dismiss();
		// 0 means a step failed, so the user is told and the activity is closed rather than left
		// half built.
		if (integer == 0) {
			Toast.makeText(activity, "Unable to create collage", Toast.LENGTH_SHORT).show();
			activity.finish();
		} else {
			activity.stickerView.invalidate();
		}
	}

	@Override
	protected void onPreExecute() {
		activity.loadingDialog = new LoadingDialog(activity);
		activity.loadingDialog.showLoading("Please Wait");
	}
}
