package com.dalnetra.copypastephotoeditor.CUtil;

/**
 * Receives the detector; the accumulated scale is read through getScale.
 */
public interface PinchZoomListener {
	/**
	 * This function is called when a scaling operation has been performed.
	 */
	public void onScale(PinchZoomDetector detector);
}
