/*
 * Shows sticker images. Each element of the stickers list is an Integer resource id that Glide
 * loads into the row's image view.
 */
package com.dalnetra.copypastephotoeditor.ui;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalnetra.copypastephotoeditor.R;

import java.util.ArrayList;

public class StickerAdapter extends BaseAdapter
{

    ArrayList stickers;
    ImageView editingImage;
    Context context;
    private LayoutInflater inflater;

    public StickerAdapter(Context context, ArrayList stickers)
    {
        this.context = context;
        this.stickers = stickers;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        return stickers.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the stored element itself, the Integer resource id, unlike the adapters that
        // return the position.
        return stickers.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // No holder is used, so the image view is looked up again on every bind, recycled or not.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.sticker_item, null);
        }
        editingImage = (ImageView) convertView.findViewById(R.id.img_editing);

        // Elements must be Integer values. Any other type throws ClassCastException here.
        int sticker = (Integer) stickers.get(position);
        // setClipToOutline exists only from API 21 (Lollipop), so older devices show the image
        // unclipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            editingImage.setClipToOutline(true);
        }
        // Passing an int makes Glide load a resource id rather than a path.
        Glide.with(context)
                .load(sticker)
                .into(editingImage);

        System.gc();
        return convertView;
    }

}
