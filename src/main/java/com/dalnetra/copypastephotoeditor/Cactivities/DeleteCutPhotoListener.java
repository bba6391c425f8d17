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

    /**
     * Deletes the cut photo and its cropped and original companion PNGs, then finishes the screen.
     */
    public void onClick(DialogInterface dialoginterface, int i) {
        File source = new File(activity.imagePath);
        boolean flag = source.delete();
        // Base name with the extension and trimmed suffix removed; a name with no dot makes
        // lastIndexOf return -1 and substring throws.
        String s = source.getName().substring(0, source.getName().lastIndexOf(".")).replace(AppConstants.trimmedSuffix, "");
        // remove the companion images that belong to the deleted cut
        File file = new File((new StringBuilder()).append(AppConstants.advanceCutFolder).append(File.separatorChar).append(s).append(AppConstants.croppedSuffix).append(".png").toString());
        File file1 = new File((new StringBuilder()).append(AppConstants.advanceCutFolder).append(File.separatorChar).append(s).append(AppConstants.originalSuffix).append(".png").toString());
        if (file.exists()) {
            file.delete();
        }
        if (file1.exists()) {
            file1.delete();
        }
        // The toast reflects only whether the main file was deleted.
        if (flag) {
            Toast.makeText( activity, "Previously Cut Photo Deleted", Toast.LENGTH_SHORT).show();
        }
        activity.finish();
    }
}
