package com.dalnetra.copypastephotoeditor.ui;

import android.support.v7.app.ad;
import android.view.View;

import com.dalnetra.copypastephotoeditor.R;

/**
 * Asks for confirmation before deleting the row's image; the dialog can be cancelled.
 */
class DeleteClickListener implements View.OnClickListener
{
    final SavedImagesAdapter adapter;
    final int position;

    DeleteClickListener(SavedImagesAdapter savedImagesAdapter, int position)
    {
        this.adapter = savedImagesAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        // Dialog built with the given style; Yes deletes, the other button only closes.
        ad deleteDialog = new ad(this.adapter.activity, R.style.YourDialogStyle);
        deleteDialog.b("Are you sure you want to delete?");
        deleteDialog.a(true);
        deleteDialog.a("Yes", new DeleteConfirmListener(this));
        deleteDialog.b("Cancle", new CancelDeleteListener(this));
        deleteDialog.b().show();
    }
}
