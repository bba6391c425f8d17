/*
 * Three drag states, None, Move and Grow, for callers to switch on.
 */
package com.dalnetra.copypastephotoeditor.CUtil;

public enum DragMode
{
	None,
	Move,
	Grow,
}
