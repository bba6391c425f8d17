/*
 * Binds list rows to AppInfo objects by position. Each row shows the item's getName text and loads
 * whatever getLogo returns into its logo with Glide, center-cropped and cross-faded, with no
 * placeholder. Every element of items must be an AppInfo, because getView casts it.
 */
package com.dalnetra.copypastephotoeditor.ui;

import android.app.Activity;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalnetra.copypastephotoeditor.R;

import java.util.ArrayList;

public class ItemListAdapter extends BaseAdapter
{

    private LayoutInflater inflater = null;
    ArrayList items = new ArrayList();
    int screenWidth;
    SparseBooleanArray selection;
    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    private Activity activity;

    /**
     * Keeps the caller's list by reference, so entries added to it later show after
     * notifyDataSetChanged.
     */
    public ItemListAdapter(Activity activity, ArrayList items)
    {
        this.activity = activity;
        this.items = items;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        selection = new SparseBooleanArray(this.items.size());
    }

    public int getCount()
    {
        return items.size();
    }

    /**
     * Returns the boxed position itself, not the AppInfo at that position.
     */
    public Object getItem(int position)
    {
        return position;
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ItemViewHolder vh;

        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;

        // Rows are inflated from list_apps3 only when nothing is recycled. A recycled row already
        // carries its ItemViewHolder as its tag, which skips the view lookups.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(activity).inflate(R.layout.list_apps3, parent, false);
            vh = new ItemViewHolder();

            vh.logo = (ImageView) convertView.findViewById(R.id.imglogo);
            vh.name = (TextView) convertView.findViewById(R.id.txtname);
            convertView.setTag(vh);
        }
        else
        {
            vh = (ItemViewHolder) convertView.getTag();
        }
        // An element that is not an AppInfo throws ClassCastException here.
        vh.name.setText(((AppInfo) items.get(position)).getName());

        // With no placeholder, a recycled row keeps its old logo on screen until this load
        // finishes. Calling into on the same view replaces that view's earlier request.
        Glide.with(activity)
                .load(((AppInfo) items.get(position)).getLogo())
                .centerCrop()
                .crossFade()
                .into(vh.logo);
        System.gc();
        return convertView;
    }
}
