package com.dalnetra.copypastephotoeditor.CUtil.b;

/**
 * A view whose items TouchGestureHandler moves, scales and rotates.
 */
public interface ItemEditor {

	/**
	 * @return the item under the first point of the touch, or null.
	 */
	public Object findItemAt(ImageCallback touch);

	/**
	 * Hands the item and touch on to whoever listens to the view. TouchGestureHandler does not
	 * call this.
	 */
	public void reportItem(Object item, ImageCallback touch);

	/**
	 * Writes the item's current position, scale and angle into the state.
	 */
	public void exportItemState(Object item, ItemUtil state);

	/**
	 * Gives the item a new position, scale and angle.
	 *
	 * @return true if the item changed.
	 */
	public boolean applyItemEdit(Object item, ItemUtil state, ImageCallback touch);

	/**
	 * Puts the item on top of the others. The item may be null: then only the touch is taken and
	 * the view redrawn.
	 */
	public void bringItemToFront(Object item, ImageCallback touch);
}
