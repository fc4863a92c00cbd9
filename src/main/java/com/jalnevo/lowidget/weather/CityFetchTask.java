package com.jalnevo.lowidget.weather;

import java.io.IOException;

/**
 * Fetches weather for a search text, of the found place with the given id; IO failures are logged
 * and leave the data unchanged.
 */
final class CityFetchTask implements Runnable {
	private final String query;
	private final String id;

	CityFetchTask(String s, String id) {
		query = s;
		this.id = id;
	}

	public final void run() {
		try {
			WeatherService.weatherData = WeatherApi
					.fetchWeather(WeatherService.buildSearchQuery(query), id);
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
		}
	}
}
