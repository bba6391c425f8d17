package com.dalnetra.copypastephotoeditor.CUtil.b;

import android.view.MotionEvent;

/**
 * Turns touches on an ItemEditor into item edits: one finger drags the item it went down on,
 * two fingers also scale it by their distance and rotate it by the turn of the line between
 * them. Each edit is measured from the item's state when the number of fingers last changed.
 */
public class TouchGestureHandler {
	private final ItemEditor editor;
	/**
	 * One object, refilled per event and handed to the editor, so anyone holding it sees later
	 * events.
	 */
	private final ImageCallback touch = new ImageCallback();
	/**
	 * Each move rebuilds state from startState, so rounding does not build up over a gesture.
	 */
	private final ItemUtil startState = new ItemUtil();
	private final ItemUtil state = new ItemUtil();
	private float[] xs = new float[ImageCallback.MAX_POINTS];
	private float[] ys = new float[ImageCallback.MAX_POINTS];
	private float[] pressures = new float[ImageCallback.MAX_POINTS];
	private Object item;
	private float startMidX;
	private float startMidY;
	private float startDistance;
	private float startAngle;

	public TouchGestureHandler(ItemEditor editor) {
		this.editor = editor;
	}

	/**
	 * @return true: the touch is always taken, so the view gets the rest of the gesture.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		readTouch(event, action);
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// The item is fixed for the whole gesture; a picture under a later finger is never
			// picked.
			item = editor.findItemAt(touch);
			editor.bringItemToFront(item, touch);
			// Re-anchoring whenever the finger count changes absorbs the jump in the midpoint, so
			// the item does not leap.
			anchor();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			// The lifting finger is already left out of touch, so the anchor uses the fingers that
			// remain.
			anchor();
			break;
		case MotionEvent.ACTION_MOVE:
			if (item != null) {
				move();
				editor.applyItemEdit(item, state, touch);
			} else {
				// Nothing to edit: the view only takes the moved touch.
				editor.bringItemToFront(null, touch);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The touch now has no finger down; this lets the view redraw without it.
			item = null;
			editor.bringItemToFront(null, touch);
			break;
		}
		return true;
	}

	/**
	 * Fills touch from the event. A lifting finger is left out, and after the last one lifts
	 * the touch is empty.
	 */
	private void readTouch(MotionEvent event, int action) {
		int lifting = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
		int n = 0;
		if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
			for (int i = 0; i < event.getPointerCount() && n < ImageCallback.MAX_POINTS; i++) {
				if (i == lifting)
					continue;
				xs[n] = event.getX(i);
				ys[n] = event.getY(i);
				pressures[n] = event.getPressure(i);
				n++;
			}
		}
		touch.set(n, xs, ys, pressures, n > 0);
	}

	/**
	 * Records the item's state and the fingers' midpoint, distance and angle as the start of the
	 * next moves.
	 */
	private void anchor() {
		// Without an item or any finger, startState keeps its previous values.
		if (item == null || touch.getPointCount() == 0)
			return;
		editor.exportItemState(item, startState);
		startMidX = midX();
		startMidY = midY();
		startDistance = distance();
		startAngle = angle();
	}

	private void move() {
		float scale = startState.getScale();
		float scaleX = startState.getScaleX();
		float scaleY = startState.getScaleY();
		float angle = startState.getAngle();
		// Two fingers that went down on the same spot give no distance to compare with.
		if (touch.getPointCount() > 1 && startDistance > 0) {
			// Example: fingers 100 px apart that move to 150 px give a ratio of 1.5, so a scale of
			// 1.2 becomes 1.8.
			float ratio = distance() / startDistance;
			scale *= ratio;
			scaleX *= ratio;
			scaleY *= ratio;
			angle += angle() - startAngle;
		}
		// The item follows the midpoint. Example: centre (400, 600) with the midpoint going from
		// (100, 100) to (130, 90) gives (430, 590).
		state.set(startState.getX() + midX() - startMidX, startState.getY() + midY() - startMidY,
				startState.isScaleEnabled(), scale, startState.isScaleXYEnabled(), scaleX, scaleY,
				startState.isAngleEnabled(), angle);
	}

	/**
	 * The midpoint of the first two points, or the only point.
	 */
	private float midX() {
		// Fingers past the second are ignored.
		return touch.getPointCount() > 1 ? (touch.getXs()[0] + touch.getXs()[1]) / 2 : touch.getX();
	}

	private float midY() {
		return touch.getPointCount() > 1 ? (touch.getYs()[0] + touch.getYs()[1]) / 2 : touch.getY();
	}

	/**
	 * The distance between the first two points, 0 with one point.
	 */
	private float distance() {
		if (touch.getPointCount() < 2)
			return 0;
		return (float) Math.hypot(touch.getXs()[1] - touch.getXs()[0], touch.getYs()[1] - touch.getYs()[0]);
	}

	/**
	 * The angle in radians of the line from the first point to the second, 0 with one point.
	 */
	private float angle() {
		if (touch.getPointCount() < 2)
			return 0;
		return (float) Math.atan2(touch.getYs()[1] - touch.getYs()[0], touch.getXs()[1] - touch.getXs()[0]);
	}
}
