package com.jalnevo.sidebar.ui;

/**
 * The scroll phases of the horizontal list.
 */
public enum ScrollState {
	/** Not scrolling at the moment. */
	SCROLL_STATE_IDLE,
	/** User is actively scrolling by touching the screen. */
	SCROLL_STATE_TOUCH_SCROLL,
	/** Scrolling from user's previous actions (flinging) */
	SCROLL_STATE_FLING;

}
