/*
 * Shows a list of Item objects as grid cells. Each cell's text view gets the item's title, and its
 * image view gets the image at the item's path. That image is loaded through one BitmapCache, made
 * when the adapter is built.
 */
package com.dalnetra.copypastephotoeditor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnetra.copypastephotoeditor.CUtil.imagecache.BitmapCache;
import com.dalnetra.copypastephotoeditor.R;

import java.util.ArrayList;

/**
 * Grid cells showing each item's image and its label (the file date).
 */
public class ItemAdapter extends ArrayAdapter<Item> {
	private int layoutResourceId;
	public BitmapCache imageLoader;

	public ItemAdapter(Context context, int layoutResourceId, ArrayList<Item> items) {
		super(context, layoutResourceId, items);
		this.layoutResourceId = layoutResourceId;
		// One cache per adapter, so every cell of this grid loads through the same instance; the
		// two 150s are passed to it as given.
		imageLoader = new BitmapCache(context, 150, 150);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a missing cell is inflated. A recycled one keeps its old text and image until the
		// next two steps overwrite them, so both must run on every call.
		if (convertView == null)
			convertView = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
		Item item = getItem(position);
		((TextView) convertView.findViewById(R.id.textViewGridItemDate)).setText(item.getTitle());
		// The load starts on each bind, recycled cell or not, so a reused image view is pointed at
		// its new item's path.
		imageLoader.loadImage(item.getImageUrl(), (ImageView) convertView.findViewById(R.id.imageViewGridItem));
		return convertView;
	}
}
