/*
 * A single no-argument hook run when some operation finishes.
 */
package com.dalnetra.copypastephotoeditor.CUtil;

public interface Callback {
	public abstract void onDone();

}
