/*
 * Binds list rows to a title list and an image-path list by position. It uses the list_apps3 row
 * layout, so its rows look like ItemListAdapter's. Each row shows titles[position] and loads
 * paths[position] with Glide, center-cropped and cross-faded, with the launcher icon as
 * placeholder. getCount uses items, so titles and paths must have at least as many entries as
 * items.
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

public class ThumbnailAdapter extends BaseAdapter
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
     * Keeps the three caller lists by reference. Keep them aligned by index when editing them,
     * then call notifyDataSetChanged.
     */
    public ThumbnailAdapter(Activity activity, ArrayList items, ArrayList paths, ArrayList titles)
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
     * Returns the boxed position itself, not a title or path.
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
        ThumbnailViewHolder vh;

        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;

        // A new row is inflated only when nothing is recycled. Reused rows keep their
        // ThumbnailViewHolder as the tag, so the lookups run once per row view.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(activity).inflate(R.layout.list_apps3, parent, false);
            vh = new ThumbnailViewHolder();

            vh.logo = (ImageView) convertView.findViewById(R.id.imglogo);
            vh.name = (TextView) convertView.findViewById(R.id.txtname);
            convertView.setTag(vh);
        }
        else
        {
            vh = (ThumbnailViewHolder) convertView.getTag();
        }
        vh.name.setText((CharSequence) titles.get(position));

        // The placeholder covers a recycled row's old thumbnail while the new path loads.
        Glide.with(activity)
                .load((String) paths.get(position))
                .centerCrop()
                .placeholder(R.mipmap.ic_launcher)
                .crossFade()
                .into(vh.logo);

        System.gc();
        return convertView;
    }
}
