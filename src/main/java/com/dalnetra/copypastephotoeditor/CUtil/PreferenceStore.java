/*
 * Reads and writes a few settings in a private SharedPreferences file named after the app_name
 * string: a background color, two magnifier toggles and a color. Each setter uses commit, so the
 * write is done when the call returns, and each getter supplies a default when the key is absent.
 */
package com.dalnetra.copypastephotoeditor.CUtil;

import android.content.Context;
import android.graphics.Color;

import com.dalnetra.copypastephotoeditor.R;

public class PreferenceStore {

	public static void setBackgroundColor(Context context, int color)
	{
		// The file name comes from a string resource, so changing app_name switches every method
		// here to a different preferences file.
		context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit().putInt("setBGColor", color).commit();
	}
	
	public static void setCutMagnifyEnabled(Context context, boolean value)
	{
		context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit().putBoolean("cut magnify enable", value).commit();
	}
	
	public static boolean isCutMagnifyEnabled(Context context)
	{
		// Defaults to enabled until a false value is stored.
		return context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).getBoolean("cut magnify enable", true);
	}
	
	public static void setAdvanceMagnifyEnabled(Context context, boolean value)
	{
		context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit().putBoolean("advance edit magnify enable", value).commit();
	}
	
	public static boolean isAdvanceMagnifyEnabled(Context context)
	{
		return context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).getBoolean("advance edit magnify enable", true);
	}
	
	public static int getColor(Context context)
	{
		// Reads the "setColor" key, separate from "setBGColor", with white as the default.
		return context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).getInt("setColor", Color.WHITE);
	}
	
	public static int getBackgroundColor(Context context)
	{
		// Defaults to transparent when no background color has been saved.
		return context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).getInt("setBGColor", Color.TRANSPARENT);
	}
}
