/*
 * Callback the grid fires after dragging an item from one position to another.
 */
package com.jalnevo.draggablegridviewpager;

public abstract interface OnItemMoveListener {
	abstract void onItemMoved(int indexFrom, int indexTo);
}
