/*
 * Receives the RotationDetector after each two-finger move, so getAngle can be read.
 */
package com.dalnetra.copypastephotoeditor.CUtil;

public interface RotationListener {
	public void onRotate(RotationDetector detector);
}
