/*
 * Carries out a confirmed delete. It removes the file at the captured position, drops that path
 * from the adapter's list and asks the media scanner to rescan the path. It then refreshes the
 * list and shows a toast once no paths remain.
 */
package com.dalnetra.copypastephotoeditor.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

class DeleteConfirmListener implements DialogInterface.OnClickListener
{
    final DeleteClickListener owner;

    DeleteConfirmListener(DeleteClickListener deleteClickListener)
    {
        this.owner = deleteClickListener;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        File file = new File((String) this.owner.adapter.paths.get(this.owner.position));
        if (file.exists())
        {
            file.delete();
        }
        // position is an int, so this removes by index, not by value. The entry is removed even
        // when the file was already gone.
        this.owner.adapter.paths.remove(this.owner.position);
        this.owner.adapter.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(String.valueOf(file)))));
        this.owner.adapter.notifyDataSetChanged();
        // With zero paths left the list is empty, and the toast tells the user why.
        if (this.owner.adapter.paths.size() == 0)
        {
            Toast.makeText(this.owner.adapter.activity, "No Image Found..", Toast.LENGTH_LONG).show();
        }
    }
}
