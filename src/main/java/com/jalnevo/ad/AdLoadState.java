/*
 * Load states shared by the drawer and desktop ad slots.
 */
package com.jalnevo.ad;

public enum AdLoadState {
	NONE,
	LOADED, 
	FAILED, 
	LOADING;
}
