/*
 * Marker interface for grid page events; it declares no methods.
 */
package com.jalnevo.draggablegridviewpager;

public interface PageEventListener {}
