/*
 * Lists the regular files in the cut folder on a worker thread while a spinner shows that cannot
 * be cancelled. It hands the sorted list to the blend activity's paste list, and each entry
 * records the file's absolute path and last-modified time. A missing folder or failed listing
 * gives an empty list, not null, so populatePasteList is still called.
 */
package com.dalnetra.copypastephotoeditor.Cactivities;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.dalnetra.copypastephotoeditor.CUtil.AppConstants;
import com.dalnetra.copypastephotoeditor.CUtil.DescendingNameComparator;
import com.dalnetra.copypastephotoeditor.CUtil.files.FileEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

class ListCutFilesTask extends AsyncTask<String, Void, ArrayList<FileEntry>> {
    ProgressDialog progressDialog;
    final BlendActivity activity;

    ListCutFilesTask(BlendActivity blendactivity) {
        activity = blendactivity;
    }

    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
    }

    protected ArrayList<FileEntry> doInBackground(String astring[]) {
        ArrayList<FileEntry> arraylist = new ArrayList<>();
        File folder = new File(AppConstants.cutFolder);
        if (folder.exists()) {
            // listFiles returns null when the path is not a directory or an I/O error occurs,
            // hence the null check below.
            File afile[] = folder.listFiles();
            if (afile != null) {
                for (int i = 0; i < afile.length; i++)
                    if (afile[i].isFile()) {
                        FileEntry fileentry = new FileEntry();
                        fileentry.setLastModified(afile[i].lastModified());
                        fileentry.setPath(afile[i].getAbsolutePath());
                        arraylist.add(fileentry);
                    }
            }
        }
        Collections.sort(arraylist, new DescendingNameComparator());
        return arraylist;
    }

    protected void onPostExecute(ArrayList<FileEntry> arraylist) {
        if (arraylist != null)
            activity.populatePasteList(arraylist);
        // The spinner is dismissed after the paste list is filled, and only if it is still
        // showing.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        super.onPostExecute(arraylist);
    }
}
