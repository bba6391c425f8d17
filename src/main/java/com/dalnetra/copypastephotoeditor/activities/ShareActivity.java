package com.dalnetra.copypastephotoeditor.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalnetra.copypastephotoeditor.R;
import com.dalnetra.copypastephotoeditor.config.AppConfig;
import com.dalnetra.copypastephotoeditor.gallery.ImageStore;
import com.dalnetra.copypastephotoeditor.ui.AppInfo;
import com.dalnetra.copypastephotoeditor.ui.ItemListAdapter;

import java.io.File;

/**
 * Shown after a save: the saved picture (ImageStore.lastPath), a share button, and the apps of the
 * catalogue, downloaded on a background thread (ShareSplashLoadRunnable).
 */
public class ShareActivity extends Activity {

    View focusView;
    GridView appGrid;
    private ImageView savedPicture;
    /**
     * Size of the catalogue lists before this screen's download, which appends to them; the apps
     * from that index on are this download's, and showAppList takes them out again, since the home
     * screen's grid shows these same lists.
     */
    private int firstAppIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        focusView = findViewById(R.id.home_share_root);
        focusView.setOnTouchListener(new FocusTouchListener(this));
        savedPicture = (ImageView) findViewById(R.id.home_share_picture);
        // Glide decodes the file off the UI thread and ties the request to this activity's
        // lifetime.
        Glide.with(this).load(ImageStore.lastPath).into(savedPicture);
        appGrid = (GridView) findViewById(R.id.home_share_apps);
        appGrid.setOnItemClickListener(new ShareItemClickListener(this));
        // Read before the download thread starts, so the index cannot count apps that thread
        // appends.
        firstAppIndex = AppConfig.iconUrlList.size();
        new Thread(new ShareSplashLoadRunnable(this)).start();
    }

    /**
     * Share button: sends the saved picture and the store link through the system chooser.
     */
    public void onShare(View view) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_TEXT, ImageStore.appTitle + " Create By : " + ImageStore.storeUrl);
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(ImageStore.lastPath)));
        startActivity(Intent.createChooser(share, getString(R.string.home_share_chooser)));
    }

    /**
     * Called on the download thread once ShareSplashLoadCallback has appended the catalogue to the
     * AppConfig lists (iconUrlList, appNameList, linkList). Builds
     * AppConfig.itemList from the appended apps, removes them from those lists and posts the grid's
     * adapter to the UI thread.
     */
    void showAppList() {
        // itemList is shared with earlier visits, so it is emptied and only this download's apps
        // are listed.
        AppConfig.itemList.clear();
        // If nothing was appended, the loop runs zero times and the grid gets an empty adapter.
        for (int i = firstAppIndex; i < AppConfig.iconUrlList.size(); i++) {
            AppInfo app = new AppInfo();
            app.setLogo(AppConfig.iconUrlList.get(i));
            app.setName(AppConfig.appNameList.get(i));
            app.setLink(AppConfig.linkList.get(i));
            AppConfig.itemList.add(app);
        }
        // linkList gives the home grid its row count, so it is cut first and is never longer
        // than the lists its rows read.
        AppConfig.linkList.subList(firstAppIndex, AppConfig.linkList.size()).clear();
        AppConfig.iconUrlList.subList(firstAppIndex, AppConfig.iconUrlList.size()).clear();
        AppConfig.appNameList.subList(firstAppIndex, AppConfig.appNameList.size()).clear();
        // Views may only be touched on the UI thread, so the adapter is handed over through
        // runOnUiThread.
        runOnUiThread(new ShareAdapterRunnable(this, new ItemListAdapter(this, AppConfig.itemList)));
    }
}
