/*
 * Keeps an undo/redo history of bitmaps by saving each state to a BitmapLoader under a timestamped
 * path key and tracking those keys in two lists used as stacks. push records a new current state
 * and empties the redo list; undo and redo move the top key between the lists and load the bitmap
 * for the new top of the undo list. The last undo entry is the image currently shown.
 */
package com.dalnetra.copypastephotoeditor.CUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BitmapHistory {
	BitmapLoader cache;
	private List<File> undoFiles, redoFiles;
	public BitmapHistory(Context context){
		undoFiles = new ArrayList<File>();
		redoFiles = new ArrayList<File>();
		cache = new BitmapLoader(context);
	}
	
	public void cleanup(Context context){
		for(int i=0; i<redoFiles.size(); i++){
			redoFiles.get(i).delete();
		}
		for(int i=0; i<undoFiles.size(); i++){
			undoFiles.get(i).delete();
		}
		cache.clearCache();
	}
	
	public void push(Bitmap bitmap){
		String file = Environment.getExternalStorageDirectory().toString() + File.separatorChar + System.currentTimeMillis() + ".png";
		redoFiles.clear();
		// Once more than 10 entries exist the oldest is evicted before adding, so the list holds
		// at most 11 keys.
		if(undoFiles.size() > 10){
			cache.removeFromCache(undoFiles.get(0).getPath());
			undoFiles.remove(0);
		}
		cache.saveToCache(file, bitmap);
		undoFiles.add(new File(file));
	}

	public boolean canUndo(){
		return undoFiles.size() > 0;
	}
	
	public Bitmap undo(){
		Bitmap bitmap;
		// With one entry left it is returned without being moved, so the earliest state stays as
		// the base.
		if(undoFiles.size() > 1){
			redoFiles.add(undoFiles.get(undoFiles.size() -1));
			undoFiles.remove(undoFiles.size() - 1);
			bitmap = cache.getFromCache(undoFiles.get(undoFiles.size() - 1).getPath());
		}else{
			bitmap = cache.getFromCache(undoFiles.get(0).getPath());
		}
		return bitmap;
	}
	
	public boolean canRedo(){
		return redoFiles.size() > 0;
	}
	
	public Bitmap redo(){
		Bitmap bitmap;
		if(redoFiles.size() > 0){
			undoFiles.add(redoFiles.get(redoFiles.size() - 1));
			redoFiles.remove(redoFiles.size() - 1);
			bitmap = cache.getFromCache(undoFiles.get(undoFiles.size() - 1).getPath());
		}else{
			bitmap = cache.getFromCache(undoFiles.get(undoFiles.size() - 1).getPath());
		}
		return bitmap;
	}
}
