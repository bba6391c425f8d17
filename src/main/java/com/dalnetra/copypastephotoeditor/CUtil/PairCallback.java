/*
 * Listener told of a string key and its new value.
 */
package com.dalnetra.copypastephotoeditor.CUtil;

public interface PairCallback {
	public void onEntryChanged(String key, String value);
}
