/*
 * Dialog button handler that deletes the shown cut photo, removes its cropped and original
 * companion PNGs from the advanced cut folder, and closes the screen. A toast appears only if the
 * main file was removed.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.content.DialogInterface;
import android.widget.Toast;

import com.dalnetra.copypastephotoeditor.CUtil.AppConstants;

import java.io.File;

class DeleteCutPhotoListener
        implements android.content.DialogInterface.OnClickListener {
    final AdvancedImageDisplayScreen activity;

    DeleteCutPhotoListener( AdvancedImageDisplayScreen  advancedimagedisplayscreen) {
        activity = advancedimagedisplayscreen;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        File source = new File(activity.imagePath);
        boolean deleted = source.delete();
        // The file name must contain a dot, because the text before the last dot is taken. Every
        // occurrence of trimmedSuffix is then removed to give the base name for the companions.
        String baseName = source.getName().substring(0, source.getName().lastIndexOf(".")).replace(AppConstants.trimmedSuffix, "");
        // remove the companion images that belong to the deleted cut
        File croppedFile = new File((new StringBuilder()).append(AppConstants.advanceCutFolder).append(File.separatorChar).append(baseName).append(AppConstants.croppedSuffix).append(".png").toString());
        File originalFile = new File((new StringBuilder()).append(AppConstants.advanceCutFolder).append(File.separatorChar).append(baseName).append(AppConstants.originalSuffix).append(".png").toString());
        // Each companion is deleted only if it exists, and the results of these deletes are
        // ignored.
        if (croppedFile.exists()) {
            croppedFile.delete();
        }
        if (originalFile.exists()) {
            originalFile.delete();
        }
        // Only the main file's deletion decides the toast, but the screen closes in every case.
        if (deleted) {
            Toast.makeText( activity, "Previously Cut Photo Deleted", Toast.LENGTH_SHORT).show();
        }
        activity.finish();
    }
}
