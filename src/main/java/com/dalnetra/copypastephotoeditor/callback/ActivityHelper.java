package com.dalnetra.copypastephotoeditor.callback;

/**
 * Lets a screen take its stickers out of edit mode.
 */
public interface ActivityHelper
{
	/**
	 * Takes no arguments: tracking which stickers are in edit is left to the implementing screen.
	 */
	public void clearEditState();
}
