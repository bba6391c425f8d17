/*
 * Turns a stream of MotionEvents into an accumulated zoom scale and hands itself to a
 * PinchZoomListener after each two-finger move. Pointer ids and the starting finger distance are
 * captured on down events; each move compares the new distance with the previous one and adds or
 * subtracts the relative change, then floors the result. Every touch event must reach onTouchEvent
 * in order, or the pointer slots go stale.
 */
package com.dalnetra.copypastephotoeditor.CUtil;

import android.view.MotionEvent;

/**
 * this class will detect the pinch zoom operation when count of pointers more
 * than 1(a zoom gesture).
 * 
 */
public class PinchZoomDetector {

	private int firstPointerId;
	private int secondPointerId;
	/**
	 * Starts at 1 and carries over between gestures; setScale lets callers reset or seed it.
	 */
	private float scale = 1;
	private float minScale = 0.3f;
	private float distance = 0;
	private float startDistance = 0;
	private PinchZoomListener listener;
	private int pointerCount = 0;
	private float firstX;
	private float firstY;
	private float secondX;
	private float secondY;
	private float scaleRatio;

	public PinchZoomDetector(PinchZoomListener listener) {
		this.listener = listener;
		// -1 marks an empty pointer slot; moves are ignored while either slot is empty.
		firstPointerId = -1;
		secondPointerId = -1;
	}

	/**
	 * @return the accumulated scale, never below the minimum scale.
	 */
	public float getScale() {
		return scale;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public boolean onTouchEvent(MotionEvent event) {

		pointerCount = event.getPointerCount();

		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			firstPointerId = event.getPointerId(event.getActionIndex());
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			secondPointerId = event.getPointerId(event.getActionIndex());
			firstX = event.getX(event.findPointerIndex(firstPointerId));
			firstY = event.getY(event.findPointerIndex(firstPointerId));
			secondX = event.getX(event.findPointerIndex(secondPointerId));
			secondY = event.getY(event.findPointerIndex(secondPointerId));
			distance = (float) Math.sqrt(Math.pow(Math.abs(firstX - secondX),
					2) + Math.pow(Math.abs(firstY - secondY), 2));
			// Equal to distance here, so the first move measures change from where the fingers
			// landed.
			startDistance = (float) Math.sqrt(Math.pow(
					Math.abs(firstX - secondX), 2)
					+ Math.pow(Math.abs(firstY - secondY), 2));
			break;
		case MotionEvent.ACTION_MOVE:
			if (firstPointerId != -1 && secondPointerId != -1 && pointerCount > 1) {
				distance = (float) Math.sqrt(Math.pow(Math.abs(event.getX(event.findPointerIndex(firstPointerId))
						- event.getX(event.findPointerIndex(secondPointerId))), 2)
						+ Math.pow(Math.abs(event.getY(event.findPointerIndex(firstPointerId))
										- event.getY(event.findPointerIndex(secondPointerId))), 2));
				// Spreading from 100 to 120 pixels gives ratio 1.2 and adds 0.2; pinching from 120
				// back to 100 also gives 1.2 and subtracts 0.2, so the two cancel.
				if (startDistance < distance) {
					scaleRatio = distance/startDistance;
					scale += scaleRatio - 1;
					// Moving the baseline makes each step relative to the previous move rather
					// than the gesture start.
					startDistance = distance;
				} else if (startDistance > distance) {
					scaleRatio = startDistance/distance;
					scale -= scaleRatio - 1;
					startDistance = distance;
				}
				// Floors the scale at minScale, 0.3, however far the fingers pinch.
				scale = scale>=minScale? scale:minScale;
				if(listener!=null)
					listener.onScale(this);
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// When the first finger lifts, a finger still down takes its place.
			if (event.getPointerId(event.getActionIndex()) == firstPointerId)
				firstPointerId = event.getPointerId(event.getActionIndex() == 0 ? 1 : 0);
			// Clearing the second slot and distances stops scaling until a new second finger goes
			// down.
			secondPointerId = -1;
			startDistance = distance = 0;
			break;
		case MotionEvent.ACTION_UP:
			firstPointerId = -1;
			startDistance = distance = 0;
			break;
		}

		// Returns true for every event, so a caller passing this on keeps receiving the gesture.
		return true;
	}
}
