/*
 * Binds list rows to a title list and an image-path list by position. Each row shows
 * titles[position] as its name and loads paths[position] into its logo with Glide, center-cropped
 * and cross-faded, with the launcher icon shown until the image arrives. The row count comes from
 * items, so titles and paths need at least as many entries as items, or getView throws
 * IndexOutOfBoundsException.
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

public class AppStoreAdapter extends BaseAdapter
{

    private LayoutInflater inflater = null;
    ArrayList items = new ArrayList();
    ArrayList titles = new ArrayList();
    ArrayList paths = new ArrayList();
    int screenWidth;
    SparseBooleanArray selection;
    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    private Activity activity;

    /**
     * Keeps the caller's lists by reference, so later edits to them show after
     * notifyDataSetChanged.
     */
    public AppStoreAdapter(Activity activity, ArrayList items, ArrayList paths, ArrayList titles)
    {
        this.activity = activity;
        this.items = items;
        this.titles = titles;
        this.paths = paths;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        selection = new SparseBooleanArray(this.items.size());
    }

    public int getCount()
    {
        return items.size();
    }

    /**
     * Returns the boxed position itself, not an element of any list.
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
        AppViewHolder vh;

        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;

        // A new row is inflated only when no recycled view is offered. The AppViewHolder stored as
        // its tag means the findViewById lookups run once per row view, not once per bind.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(activity).inflate(R.layout.list_appstore, parent, false);
            vh = new AppViewHolder();

            vh.logo = (ImageView) convertView.findViewById(R.id.imglogo);
            vh.name = (TextView) convertView.findViewById(R.id.txtname);
            convertView.setTag(vh);
        }
        else
        {
            vh = (AppViewHolder) convertView.getTag();
        }
        vh.name.setText((CharSequence) titles.get(position));

        // Glide loads asynchronously. Calling into on a recycled ImageView replaces that view's
        // earlier request, so a fast scroll does not leave a stale image behind.
        Glide.with(activity)
                .load((String) paths.get(position))
                .centerCrop()
                .placeholder(R.mipmap.ic_launcher)
                .crossFade()
                .into(vh.logo);

        // System.gc is only a request, and the runtime may ignore it.
        System.gc();
        return convertView;
    }
}
