package com.dalnetra.copypastephotoeditor.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.widget.GridView;

import com.dalnetra.copypastephotoeditor.R;
import com.dalnetra.copypastephotoeditor.gallery.ImageStore;
import com.dalnetra.copypastephotoeditor.ui.SavedImagesAdapter;

import java.io.File;

/**
 * The saved pictures: the images of the folder the save screens write to, one per row, each with
 * full screen, share, set-as-wallpaper and delete.
 */
public class MyCreationActivity extends Activity {

    private GridView creationGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        findViewById(R.id.home_creation_back).setOnClickListener(new BackButtonListener(this));
        creationGrid = (GridView) findViewById(R.id.home_creation_grid);
        // With no saved images the grid is hidden and the empty view shows in its place.
        creationGrid.setEmptyView(findViewById(R.id.home_creation_empty));
        // scanImages appends, so the list is cleared first. The adapter is given this same list,
        // which FullscreenClickListener reads and delete shortens.
        ImageStore.imagePaths.clear();
        // The folder is read only here, so images saved while this screen stays open appear only
        // after it is created again.
        ImageStore.scanImages(new File(Environment.getExternalStorageDirectory(), ImageStore.appName));
        creationGrid.setAdapter(new SavedImagesAdapter(this, ImageStore.imagePaths));
    }
}
