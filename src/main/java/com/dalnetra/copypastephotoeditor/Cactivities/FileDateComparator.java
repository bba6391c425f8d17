/*
 * Compares files by last-modified time so that sorting with it puts the most recently changed file
 * first.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by modification time, newest first.
 */
class FileDateComparator implements Comparator<File> {


    final EditGalleryActivity galleryActivity;

    FileDateComparator(EditGalleryActivity editgallery) {
        super();
        galleryActivity = editgallery;
    }

    @Override
    public int compare(File lhs, File rhs) {
        // Arguments are swapped for descending order: a file modified at 2000 ms sorts before one
        // at 1000 ms.
        return Long.compare(rhs.lastModified(), lhs.lastModified());
    }
}
