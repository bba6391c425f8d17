/*
 * Static helpers that save and read int and boolean values in the app's default SharedPreferences.
 */
package com.dalnetra.copypastephotoeditor.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceUtil {

    public static void saveInt(Context ctx, String key, int value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
                ctx).edit();
        editor.putInt(key, value);
        // commit writes synchronously; its success flag is ignored.
        editor.commit();
    }

    public static void saveBoolean(Context ctx, String key, boolean value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
                ctx).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Returns defValue when the key is absent; MainFragment uses a true default for FirstChecked.
     */
    public static Boolean getBoolean(Context ctx, String key, boolean defValue) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        return preferences.getBoolean(key, defValue);
    }

    /**
     * Returns defValue when no int is stored under key; the result is boxed.
     */
    public static Integer getInt(Context ctx, String key, int defValue) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        return preferences.getInt(key, defValue);
    }
}
