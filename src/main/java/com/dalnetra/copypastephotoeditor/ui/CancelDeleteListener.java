/*
 * Handles the delete dialog's negative button by cancelling the dialog, which leaves the file and
 * the list unchanged.
 */
package com.dalnetra.copypastephotoeditor.ui;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener
{
    final DeleteClickListener owner;

    CancelDeleteListener(DeleteClickListener deleteClickListener)
    {
        this.owner = deleteClickListener;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
