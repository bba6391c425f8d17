package com.dalnetra.copypastephotoeditor.gcm_notification;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small persistent key/value store over the app's SharedPreferences; MainFragment keeps the
 * downloaded catalogue and its time here. There is no push messaging.
 */
public class GcmManager {

    /**
     * Renaming this starts from an empty store: values kept under the old name are no longer read.
     */
    private static final String PREFS_NAME = "gcm_manager";
    private final SharedPreferences preferences;

    private GcmManager(Context ctx) {
        preferences = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The system caches the preferences, so each call only wraps them for this context.
     */
    public static GcmManager getInstance(Context ctx) {
        return new GcmManager(ctx);
    }

    /**
     * Returns "" for a key that has never been written.
     */
    public String getValue(String key) {
        return preferences.getString(key, "");
    }

    /**
     * commit() writes synchronously, so the value is on disk before the method returns.
     */
    public void setValue(String key, String value) {
        // commit blocks the calling thread until the write to disk is done.
        preferences.edit().putString(key, value).commit();
    }
}
