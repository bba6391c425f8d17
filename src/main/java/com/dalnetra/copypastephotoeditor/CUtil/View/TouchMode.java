/*
 * Three touch states, None, Move and Grow, that touch-handling code can switch on.
 */
package com.dalnetra.copypastephotoeditor.CUtil.View;

public enum TouchMode
{
	None,Move,Grow
}
