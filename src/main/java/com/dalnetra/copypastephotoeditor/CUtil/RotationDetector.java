/*
 * Computes how far the line between two fingers has turned since the second finger went down, and
 * hands itself to a RotationListener after each move. Pointer ids and starting positions are
 * captured on down events; angle keeps the latest result for getAngle. Lifting a finger clears a
 * pointer slot, so moves stop being reported until two fingers are down again.
 */
package com.dalnetra.copypastephotoeditor.CUtil;

import android.view.MotionEvent;

public class RotationDetector
{ 
	/**
	 * -1 marks an empty pointer slot.
	 */
	private int firstPointerId;
	private int secondPointerId;
	private float firstX;
	private float firstY;
	private float secondX;
	private float secondY;
	private float angle;
	private RotationListener listener;
	private int pointerCount = 0;

	public RotationDetector(RotationListener listener) 
	{
		this.listener = listener;
		firstPointerId = -1;
		secondPointerId = -1;
	}

	// Angle between the two pointer lines, normalized to [-180, 180] degrees.
	private float computeAngle(float currentFirstX, float currentFirstY,
			float currentSecondX, float currentSecondY, float previousFirstX,
			float previousFirstY, float previousSecondX, float previousSecondY) {
		// The atan2 difference lies in -360 to 360 degrees; a turn from 170 to -170 degrees gives
		// -340, which the checks below bring to 20.
		float deltaAngle = (float) Math.toDegrees(
				(float) Math.atan2(currentFirstY - currentSecondY, currentFirstX - currentSecondX) 
				- (float) Math.atan2(previousFirstY - previousSecondY,
						previousFirstX - previousSecondX)) % 360;
		if (deltaAngle < -180f) {
			deltaAngle += 360f;
		}
		if (deltaAngle > 180f) {
			deltaAngle -= 360f;
		}
		return deltaAngle;
	}
	
	public float getAngle(){
		return angle;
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
			break;
		case MotionEvent.ACTION_MOVE:
			if (firstPointerId != -1 && secondPointerId != -1 && pointerCount > 1) {
				float nfirstX, nfirstY, nsecondX, nsecondY;
				// Both the current and the starting points are passed swapped, so both lines run
				// from the first to the second finger.
				nfirstX = event.getX(event.findPointerIndex(secondPointerId));
				nfirstY = event.getY(event.findPointerIndex(secondPointerId));
				nsecondX = event.getX(event.findPointerIndex(firstPointerId));
				nsecondY = event.getY(event.findPointerIndex(firstPointerId));
				// The baseline is never updated during moves, so the angle is the total turn since
				// the second finger landed; with screen y pointing down, positive means clockwise.
				angle = computeAngle(nfirstX, nfirstY, nsecondX, nsecondY,
						secondX, secondY, firstX, firstY);
				if(listener!=null)
					listener.onRotate(this);
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// When the first finger lifts, a finger still down takes its place.
			if (event.getPointerId(event.getActionIndex()) == firstPointerId)
				firstPointerId = event.getPointerId(event.getActionIndex() == 0 ? 1 : 0);
			// The last angle stays readable, but no further moves are reported until a new second
			// finger goes down.
			secondPointerId = -1;
			break;
		case MotionEvent.ACTION_UP:
			firstPointerId = -1;
			break;
		}

		// Returns true for every event, so a caller passing this on keeps receiving the gesture.
		return true;
	}

}
