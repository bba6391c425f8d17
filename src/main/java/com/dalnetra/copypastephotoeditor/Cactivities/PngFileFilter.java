/*
 * Filename filter that accepts a file only when its name ends in ".png", ignoring case.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import java.io.File;
import java.io.FilenameFilter;

class PngFileFilter implements FilenameFilter {


    final EditGalleryActivity galleryActivity;

    PngFileFilter(EditGalleryActivity editgallery) {
        super();
        galleryActivity = editgallery;
    }

    @Override
    public boolean accept(File dir, String name) {
        // Lowercasing first lets "IMAGE.PNG" pass too.
        return name.toLowerCase().endsWith(".png");
    }
}
