/*
 * Runnable that fetches weather for a device Location, with no place id, into
 * WeatherService.weatherData; an IOException is only printed, leaving the previous data.
 */
package com.jalnevo.lowidget.weather;

import android.location.Location;

import java.io.IOException;

final class LocationFetchTask implements Runnable {
	private final Location location;

	LocationFetchTask(Location location1) {
		location = location1;
	}

	public final void run() {
		try {
			WeatherService.weatherData = WeatherApi
					.fetchWeather(WeatherService.buildLocationQuery(location), null);
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
		}
	}
}
