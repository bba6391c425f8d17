/*
 * Dialog button handler that moves the shown photo into the camera directory under the same name,
 * asks the media scanner to index it, and closes the screen.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

class MoveToGalleryListener
        implements android.content.DialogInterface.OnClickListener {
    final AdvancedImageDisplayScreen activity;

    MoveToGalleryListener(AdvancedImageDisplayScreen advancedimagedisplayscreen) {
        activity = advancedimagedisplayscreen;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        File source = new File(activity.imagePath);
        File file = new File(activity.getCameraDirectory(), source.getName());
        // renameTo returns false when the move fails, for example across file systems. In that
        // case there is no broadcast or toast, but the screen still closes.
        if (source.renameTo(file)) {
            // let the media scanner pick up the moved photo
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(Uri.fromFile(file));
            activity.sendBroadcast(intent);
            Toast.makeText( activity, "Your Photo moved to Gallery. You can view it in your Camera Gallery in few minutes.", Toast.LENGTH_SHORT).show();
        }
        activity.finish();
    }
}
