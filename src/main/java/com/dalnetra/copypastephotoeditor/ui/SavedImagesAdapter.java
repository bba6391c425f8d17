/*
 * Lists saved images by file path, one full-width row each, showing the picture and its delete,
 * share and set-as buttons. Each bind attaches new click listeners that capture this adapter and
 * the row position. Those listeners read paths and activity directly, which is why both fields are
 * package-visible. A delete edits paths and calls notifyDataSetChanged, and set-as calls
 * setWallpaper.
 */
package com.dalnetra.copypastephotoeditor.ui;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dalnetra.copypastephotoeditor.R;

import java.io.IOException;
import java.util.ArrayList;

public class SavedImagesAdapter extends BaseAdapter
{

    private LayoutInflater inflater = null;
    /**
     * Held by reference from the caller. DeleteConfirmListener removes entries from it by index.
     */
    ArrayList paths = new ArrayList();
    SparseBooleanArray selection;
    /**
     * The host activity, used for dialogs, toasts, broadcasts, the window manager and Glide.
     */
    Activity activity;

    public SavedImagesAdapter(Activity activity, ArrayList paths)
    {
        this.activity = activity;
        this.paths = paths;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        selection = new SparseBooleanArray(this.paths.size());
    }

    /**
     * Decodes the file at full size as ARGB_8888 and installs it as the system wallpaper. It then
     * suggests half the display size, for example 540 by 960 on a 1080 by 1920 screen. An
     * IOException from setBitmap is printed, and no toast appears.
     */
    final void setWallpaper(String Title, String Path)
    {
        WallpaperManager myWallpaperManager = WallpaperManager.getInstance(activity);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int wallpaperheight = dm.heightPixels;
        int wallpaperwidth = dm.widthPixels;
        try
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeFile(Path, options);
            myWallpaperManager.setBitmap(bitmap);
            myWallpaperManager.suggestDesiredDimensions(wallpaperwidth / 2, wallpaperheight / 2);
            Toast.makeText(activity, "Wallpaper Set", Toast.LENGTH_LONG).show();

        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public int getCount()
    {
        return paths.size();
    }

    public Object getItem(int position)
    {
        return position;
    }

    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        SavedImageHolder vh;

        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        // Only a newly inflated row gets the full-width layout params and the 8 px padding. A
        // recycled row already has them.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(activity).inflate(R.layout.list_creation, parent, false);
            vh = new SavedImageHolder();

            convertView.setLayoutParams(new AbsListView.LayoutParams(width, AbsListView.LayoutParams.WRAP_CONTENT));
            convertView.setPadding(8, 8, 8, 8);

            vh.frame = (FrameLayout) convertView.findViewById(R.id.frm);
            vh.icon = (ImageView) convertView.findViewById(R.id.imgIcon);

            vh.deleteButton = (ImageView) convertView.findViewById(R.id.imgDelete);
            vh.shareButton = (ImageView) convertView.findViewById(R.id.imgShare);
            vh.setAsButton = (ImageView) convertView.findViewById(R.id.imgSetAs);
            convertView.setTag(vh);
        }
        else
        {
            vh = (SavedImageHolder) convertView.getTag();
        }
        // Listeners are replaced on every bind, recycled or new. This way each button acts on the
        // position the row now shows, not the one it was first inflated for.
        vh.icon.setOnClickListener(new FullscreenClickListener(this, position));

        vh.shareButton.setOnClickListener(new ShareClickListener(this, position));

        vh.setAsButton.setOnClickListener(new SetAsClickListener(this, position));

        vh.deleteButton.setOnClickListener(new DeleteClickListener(this, position));

        // The image is loaded from the file path. Calling into on the same view replaces that
        // view's earlier request when the row is recycled.
        Glide.with(activity)
                .load((String) paths.get(position))
                .centerCrop()
                .crossFade()
                .into(vh.icon);

        System.gc();
        return convertView;
    }
}
