/*
 * Forwards save, fetch, remove and clear calls by string key straight to a DiskCache, which
 * BitmapHistory uses for its saved states.
 */
package com.dalnetra.copypastephotoeditor.CUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.dalnetra.copypastephotoeditor.CUtil.cache.DiskCache;
import com.dalnetra.copypastephotoeditor.CUtil.cache.FileStorage;
import com.dalnetra.copypastephotoeditor.R;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapLoader{
    final int placeholderResId = R.mipmap.ic_launcher; //placeholder image resource
    /**
     * Entries vanish once their key object is no longer strongly reachable; the synchronized
     * wrapper guards each single call.
     */
    private Map<Object, String> weakCache = Collections.synchronizedMap(new WeakHashMap<>());
    ExecutorService executor;
    /**
     * A no-argument Handler binds to the current thread's Looper, so a BitmapLoader must be built
     * on a thread that has one, such as the main thread.
     */
    Handler handler = new Handler();
    DiskCache diskCache = new DiskCache();
    FileStorage storage;
    
    public BitmapLoader(Context context)
    {
    	storage = new FileStorage(context);
        executor = Executors.newFixedThreadPool(5);
    }
    
    public void clearCache(){
    	diskCache.clear();
    }
    
    public void removeFromCache(String key){
    	diskCache.remove(key);
    }
    
    public void saveToCache(String key, Bitmap bitmap){
    	diskCache.put(key, bitmap);
    }
    
    public Bitmap getFromCache(String key){
        return diskCache.get(key);
    }
 }
