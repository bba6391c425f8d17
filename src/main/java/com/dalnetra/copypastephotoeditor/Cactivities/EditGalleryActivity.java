/*
 * Shows a grid of the images in the cut folder so that one can be picked for editing. onResume
 * rebuilds the list each time the screen returns. loadItems reads the folder through
 * PngFileFilter, sorts the files with FileDateComparator and labels each file by its modification
 * time. The grid then gets a fresh ItemAdapter and a GalleryItemClickListener. When the list is
 * empty, the screen opens StartScreen and closes itself.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dalnetra.copypastephotoeditor.CUtil.AppConstants;
import com.dalnetra.copypastephotoeditor.R;
import com.dalnetra.copypastephotoeditor.adapter.Item;
import com.dalnetra.copypastephotoeditor.adapter.ItemAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class EditGalleryActivity extends Activity  {

	private GridView gridView;
	ArrayList<Item> items = new ArrayList<Item>();
	ItemAdapter adapter;
	/**
	 * Formats a time as abbreviated month, two-digit day, 12-hour time and AM/PM marker.
	 */
	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MMM dd hh:mm aaa");
	/**
	 * The mirror and blend flags come from the intent and here only choose the header text, with
	 * mirror taking priority.
	 */
	boolean isBlend=false;
	private boolean isMirror=false;

	private void loadItems() {
		// A new list is built on each call, so items from the previous onResume are not kept.
		items = new ArrayList();

		File file = new File(AppConstants.cutFolder);
		Log.v("KM", "exist :" + file.exists());
		if (file.exists()) {
			// listFiles returns null if the folder cannot be read; the list then stays empty.
			File[] files = file.listFiles(new PngFileFilter(this));
			if (files == null)
				return;
			Arrays.sort(files, new FileDateComparator(this));

			for (int i = 0; i < files.length; i++) {
				String label = DATE_FORMAT.format(new Date(files[i]
						.lastModified()));
				try {
					long  totalmsecs = (Long.parseLong(label));
					label = DATE_FORMAT.format(new Date(totalmsecs));
				} catch (Exception e) {
					Log.v("KM", "error Formatting", e);
				}
				// Each item pairs the date label with the file's absolute path.
				items.add(new Item(label, files[i].getAbsolutePath()));
			}
		}
	}
	private TextView headerText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editgrid);
		isMirror = getIntent().getBooleanExtra("isMirror", false);
		isBlend= getIntent().getBooleanExtra("isBlend", false);
		headerText=(TextView) findViewById(R.id.text);
		if(isMirror)headerText.setText(getString(R.string.select_mirror));
		else if(isBlend)headerText.setText(getString(R.string.select_image_for_blend));
		else headerText.setText(getString(R.string.select_advanced_edit));
		
	}

	@Override
	protected void onDestroy() {
		// Clears the image cache of the last adapter built in onResume.
		if (adapter != null && adapter.imageLoader != null)
			adapter.imageLoader.clearCache();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return super.onKeyDown(keyCode, event);
		finish();
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();

		long startTime = System.currentTimeMillis();
		loadItems();

		gridView = (GridView) findViewById(R.id.gridView);

		TextView textView = (TextView) findViewById(R.id.textWarn);

		Log.v("KM", "Total Items = " + items.size());
		if (items.size() > 0) {
			textView.setVisibility(View.GONE);
			adapter = new ItemAdapter(this, R.layout.row_grid, items);
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new GalleryItemClickListener(EditGalleryActivity.this));
		} else {

			// With no items, the warning text is made visible, but the screen is finished right
			// after StartScreen is started.
			gridView.setVisibility(View.GONE);
			textView.setVisibility(View.VISIBLE);
			Intent intent = new Intent(this, StartScreen.class);
			startActivity(intent);
			finish();

		}
		Log.v("KM", "Time Taken ms=" + (System.currentTimeMillis() - startTime));

	}

}
