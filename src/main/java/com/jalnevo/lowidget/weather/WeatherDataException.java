/*
 * A checked exception for missing weather data. Every constructor ends in the two-argument one,
 * which sets the no_weather_data message resource and showToast to true.
 */
package com.jalnevo.lowidget.weather;

import com.jalnevo.marshlauncher.R;

@SuppressWarnings("serial")
public final class WeatherDataException extends Exception {

	private int messageRes;
	private boolean showToast;

	public WeatherDataException() {
        this(null, null);
    }

    public WeatherDataException(String s) {
        this(s, ((Throwable) (null)));
    }

    public WeatherDataException(String s, Throwable throwable) {
        super(s, throwable);
        messageRes = R.string.no_weather_data;
        showToast = true;
    }
}
