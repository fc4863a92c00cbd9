/*
 * Declares a single stop() call for implementers that can be halted.
 */
package com.jalnevo.nicewidget.weather;

public interface StoppableListener {
	public void stop();
}
