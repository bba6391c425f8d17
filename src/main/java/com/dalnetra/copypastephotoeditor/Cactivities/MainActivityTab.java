/*
 * Hosts the photo picker. When another app launches it with an image MIME type, it runs a pick,
 * cut and optional advanced-edit chain that ends by returning a MediaStore content URI.
 * GalleryPhotoLoader fills the gallery layout and reports a choice through onPhotoPicked, which
 * forwards it to onEntryChanged. Inside the app the chosen path is returned at once. For an
 * external request it starts CutActivity as request 20, which may chain to EditActivity as request
 * 30, and onActivityResult turns the final path into a content URI with findMediaUri.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnetra.copypastephotoeditor.CUtil.PairCallback;
import com.dalnetra.copypastephotoeditor.CUtil.gallery.GalleryCallback;
import com.dalnetra.copypastephotoeditor.CUtil.gallery.GalleryPhotoLoader;
import com.dalnetra.copypastephotoeditor.R;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class MainActivityTab extends Activity implements GalleryCallback, PairCallback {
    /**
     * True only when onCreate sees an image MIME type on the intent. It switches onEntryChanged
     * from returning the path to starting the cut chain.
     */
    private boolean isExternalRequest = false;
    private GalleryPhotoLoader galleryLoader;
    private TextView galleryTabView, titleView;
    private View galleryView, containerView;
    private LinearLayout galleryPhotoLayout;
    /**
     * Points at this activity, so onPhotoPicked is routed to the activity's own onEntryChanged.
     */
    private PairCallback pathListener = this;
    private boolean isCutSelected = false;
    private String titleKey;
    /**
     * Sent to CutActivity as the "iscut" extra; it is set together with isExternalRequest.
     */
    private boolean isCutRequested = false;

    /**
     * Returns the MediaStore content URI for a file. It looks the file up by its DATA path and, if
     * no row exists, inserts a new image of the file's name and writes the file into it as PNG
     * when it is present on disk (MediaStore refuses a DATA path from apps since Android 10).
     * Returns null when the file is neither indexed nor present.
     */
    public static Uri findMediaUri(Context context, File file) throws IOException {
    String filePath = file.getAbsolutePath();
    ContentResolver cr = context.getContentResolver();
    String columns[] = { MediaStore.Images.Media._ID};
    String where = MediaStore.Images.Media.DATA + "=? ";
    String paths[] = { filePath };
    Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, where, paths, null);
    Uri uri=null;
    // The first matching row's _ID is appended to the external images URI. For _ID 42 this yields
    // that URI followed by /42.
    if (cur != null && cur.moveToFirst()) {
        int idCol = cur.getColumnIndex(MediaStore.Images.Media._ID);
        int id = cur.getInt(idCol);
        uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
    } else {
        // No row matches, so a new entry named after the file is inserted and the decoded file is
        // written into it as a lossless PNG. The returned URI then holds image data.
        if(file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
                uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                OutputStream out = cr.openOutputStream(uri);
                BitmapFactory.decodeFile(filePath).compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();

        }
    }
    // Closed after both branches, since the cursor is only read in the first.
    if (cur != null)
        cur.close();
    return uri;
}
    private void initTabs() {

        galleryTabView = (TextView) findViewById(R.id.galleryTab);
        showGallery();
    }


    /**
     * Inflates the gallery layout once and inserts it at index 0 of the container, filling it.
     * Later calls only make it visible again.
     */
    private void showGallery() {
        if (galleryView == null) {
            LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            galleryView = inflater.inflate(R.layout.gallery, null);
            galleryPhotoLayout = (LinearLayout) galleryView.findViewById(R.id.layoutGalleryPhoto);
            galleryLoader = new GalleryPhotoLoader(getBaseContext(), galleryPhotoLayout, this);
            containerView = (View) findViewById(R.id.container);
            ((ViewGroup) containerView).addView(galleryView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            galleryView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPhotoPicked(String path) {
        pathListener.onEntryChanged(path, null);
    }

    @Override
    public void onEntryChanged(String path, String licence) {
        Log.e("Tab", "Rached");
        Log.e("Path", path);
        if (!isExternalRequest) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("path", path);
            if (licence != null)
                returnIntent.putExtra("licence", licence);
            setResult(RESULT_OK, returnIntent);
            finish();
        } else {
            // Starts CutActivity with "result return" set, so it reports a path back as request
            // 20. A null path only sets RESULT_CANCELED.
            if (path != null) {
                Log.e("Inside", "Outside App");
                selectedPath = path;
                Log.e("GalleryImagePath", selectedPath);
                Intent intent = new Intent();
                intent.setClass(this, CutActivity.class);
                intent.putExtra("url", selectedPath);
                intent.putExtra("iscut", isCutRequested);
                intent.putExtra("result return", true);
                startActivityForResult(intent, 20);
            } else {
                setResult(RESULT_CANCELED);
            }
        }
    }

    String selectedPath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. Any exception is printed and the screen stays open;
        // this includes a null data intent in request 20 or 30 and an IOException from
        // returnMediaResult.
        if (resultCode == RESULT_OK) {
            try {
                Log.e("Inside", "Set Result OK");
                Log.e("Result", "Ok");
                switch (requestCode) {

                    case 20:
                        Log.e("Gallery path", "Inside");
                        String p = data.getStringExtra("path");
                        Log.e("Path", "hello" + p);
                        Log.e("Gallery path", p);
                        if (p == null) {
                            Log.e("Path", "Received");
                            break;
                        } else if (data.getBooleanExtra("open advance edit", false)) {
                            Intent intent = new Intent(this, EditActivity.class);
                            intent.putExtra("editimagepath", p);
                            intent.putExtra("result return", true);
                            startActivityForResult(intent, 30);
                        } else {
                            returnMediaResult(p);
                        }
                        break;


                    // EditActivity's finishWithResult sends the saved path, which is handed back
                    // as a content URI. A missing path leaves the screen open.
                    case 30:
                        Log.e("Gallery path", "Inside");
                        String path = data.getStringExtra("path");
                        if (path != null) {
                            Log.e("Advanced Path", "Received");
                            returnMediaResult(path);
                        }

                        break;
                    case 300:
                        if (data != null) {

                            String capturedPath = data.getStringExtra("path");
                            Log.e("Cut Path", String.valueOf(Uri.fromFile(new File(capturedPath))));
                            new Intent().setData(Uri.fromFile(new File(capturedPath)));
                            setResult(RESULT_OK);
                        }

                        break;

                    default:
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Sets the file's content URI as the result data and closes. A null URI from findMediaUri is
     * passed on as it is.
     */
    private void returnMediaResult(String p) throws IOException {
        Intent intent = new Intent(); 
        intent.setData(findMediaUri(this, new File(p)));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_tab_swipe_2);
        isCutSelected = getIntent().getBooleanExtra("isCutSelected", false);
        titleView = (TextView) findViewById(R.id.txtTitle);
        initTabs();
        Intent intent = getIntent();
        if (intent != null) {
            // The title comes from the "titleKey" extra and may be replaced just below.
            titleKey = intent.getStringExtra("titleKey");
            titleView.setText(titleKey);
        }
        Log.e("Inside", "onCreate()");
        // Any MIME type containing "image/" marks an external request, which also replaces the
        // title with the choose-image text.
        if (intent != null && intent.getType() != null && intent.getType().indexOf("image/") != -1) {
            Log.e("Image", "Intent");
            isCutRequested = true;
            isExternalRequest = true;
            isCutSelected = true;
            titleView.setText(getString(R.string.choose_image));
        }

 
    }

    @Override
    protected void onDestroy() {


        super.onDestroy();


    }


}
