/*
 * Keeps image state for the whole process in static fields: bitmaps, the last path, app title
 * strings and a scan flag. It also collects image file paths from a folder into the shared
 * imagePaths list.
 */
package com.dalnetra.copypastephotoeditor.gallery;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;

public class ImageStore
{
    public static Bitmap previewBitmap;
    public static Bitmap thumbnail;

    public static String lastPath;
    public static Bitmap currentBitmap = null;

    public static String appName = "Copy Paste Photo Editor";
    public static String appTitle = "Copy Paste Photo Editor";
    public static String storeUrl = "https://play.google.com/store/apps/details?id=com.dalnetra.copypastephotoeditor";

    public static boolean scanning = false;
    public static ArrayList<String> imagePaths = new ArrayList<>();

    /**
     * Looks only at the folder's direct entries and walks them from last to first. It appends each
     * entry longer than 1024 bytes whose path contains .jpg, .png or .jpeg, so a.JPG is skipped
     * because the match is case sensitive. It never clears imagePaths, so scanning the same folder
     * twice adds each path twice.
     */
    public static void scanImages(File folder)
    {
        File[] files = folder.listFiles();

        // listFiles returns null when the folder is not a readable directory, and then nothing is
        // added.
        if (files != null)
        {
            for (int i = files.length - 1; i >= 0; i--)
            {
                String name = files[i].toString();
                File file = new File(name);
                Log.d("" + file.length(), "" + file.length());
                if (file.length() > 1024)
                {
                    if (file.toString().contains(".jpg") || file.toString().contains(".png") || file.toString().contains(".jpeg"))
                    {
                        ImageStore.imagePaths.add(name);
                    }
                }
            }
        }
    }

}
