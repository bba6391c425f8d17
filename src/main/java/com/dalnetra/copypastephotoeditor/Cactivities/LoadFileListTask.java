/*
 * Builds the list of files in AppConstants.cutFolder for the paste list on a background thread.
 * onPreExecute shows a spinner that cannot be cancelled. doInBackground makes one FileEntry, with
 * path and last-modified time, for each regular file and sorts the list with
 * DescendingNameComparator. onPostExecute hands the list to populatePasteList and then closes the
 * spinner.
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

class LoadFileListTask extends AsyncTask<String, Integer, ArrayList<FileEntry>> {
	final StickerActivity activity;
	ProgressDialog dialog;
	
	LoadFileListTask(StickerActivity activity)
	{
		this.activity = activity;
	}
	 @Override
	 protected ArrayList<FileEntry> doInBackground(String ... astring)
	    {
	        return loadFileList(astring);
	    }

	   @Override
	   protected void onPostExecute(ArrayList<FileEntry> arraylist)
	    {
	        onFileListLoaded(arraylist);
	    }

	   protected ArrayList<FileEntry> loadFileList(String[] astring) {
		    ArrayList<FileEntry> arraylist = new ArrayList<FileEntry>();
		    // A missing folder yields an empty list, which is still sorted and passed on.
		    File file = new File(AppConstants.cutFolder);
		    if (file.exists())
		    {
		        // listFiles returns null if the folder cannot be read, and nothing is then listed.
		        File afile[] = file.listFiles();
		        int i = 0;
		        do
		        {
		        	
		        	if (afile == null || i >= afile.length) {
		        		break;
	
		            }
		        	
		        	// Subfolders and other entries that are not regular files are skipped.
		        	if (afile[i].isFile()) {
		        		
		        		FileEntry fileentry = new FileEntry();
		                fileentry.setLastModified(afile[i].lastModified());
		                fileentry.setPath(afile[i].getAbsolutePath());
		                arraylist.add(fileentry);
		        		
		        	 }
		            i++;
		        } while(true);
		    }
		    Collections.sort(arraylist, new DescendingNameComparator());
		    return arraylist;
		    
	}
	   protected void onFileListLoaded( ArrayList<FileEntry> arraylist){
		   // loadFileList never returns null, so even an empty list reaches populatePasteList.
		   if (arraylist != null) {
	            activity.populatePasteList(arraylist);
	        }
	        // The spinner is closed only after the list is handed over, so it also covers
	        // populatePasteList.
	        if (dialog != null && dialog.isShowing())
	        {
	            dialog.dismiss();
	        }
	        super.onPostExecute(arraylist);
	}
	   
	@Override
	protected void onPreExecute()
	{
		 dialog = new ProgressDialog(activity);
	     dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		 dialog.setCancelable(false);
	     dialog.setMessage("Loading...");
	     dialog.show();
	}
}
