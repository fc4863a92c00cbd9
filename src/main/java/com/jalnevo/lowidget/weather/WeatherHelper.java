/*
 * An empty final class with only a public no-argument constructor.
 */
package com.jalnevo.lowidget.weather;

public final class WeatherHelper {

	public WeatherHelper() {
	}
}
