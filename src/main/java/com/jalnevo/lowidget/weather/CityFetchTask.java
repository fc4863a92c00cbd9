package com.jalnevo.lowidget.weather;

import java.io.IOException;

/**
 * Fetches weather for a search text; IO failures are logged and leave the data unchanged.
 */
final class CityFetchTask implements Runnable {
	private final String query;

	CityFetchTask(String s) {
		query = s;
	}

	public final void run() {
		try {
			WeatherService.weatherData = WeatherApi
					.fetchWeather(WeatherService.buildSearchQuery(query));
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
		}
	}
}
