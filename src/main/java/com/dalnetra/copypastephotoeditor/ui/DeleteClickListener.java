/*
 * Opens a cancelable yes/no dialog that confirms deleting the saved image at a fixed adapter
 * position. The positive button goes to DeleteConfirmListener and the negative button to
 * CancelDeleteListener. Both receive this listener so they can reach the adapter and the position.
 */
package com.dalnetra.copypastephotoeditor.ui;

import android.app.AlertDialog;
import android.view.View;

import com.dalnetra.copypastephotoeditor.R;

class DeleteClickListener implements View.OnClickListener
{
    final SavedImagesAdapter adapter;
    /**
     * The position captured when the row was last bound.
     */
    final int position;

    DeleteClickListener(SavedImagesAdapter savedImagesAdapter, int position)
    {
        this.adapter = savedImagesAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        AlertDialog.Builder deleteDialog = new AlertDialog.Builder(this.adapter.activity, R.style.YourDialogStyle);
        deleteDialog.setMessage("Are you sure you want to delete?");
        deleteDialog.setCancelable(true);
        deleteDialog.setPositiveButton("Yes", new DeleteConfirmListener(this));
        deleteDialog.setNegativeButton("Cancle", new CancelDeleteListener(this));
        deleteDialog.create().show();
    }
}
