package com.jalnevo.nicewidget.weather;

import android.os.AsyncTask;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses a weather body off the UI thread, then passes the data, place and update time to
 * displayWeather on the UI thread.
 */
final class WeatherLoadTask extends AsyncTask {
	final WidgetWeatherActivity activity;
	private Place p;
	private String query;

	@Override
	protected final Object doInBackground(Object... params) {
		// The cast requires execute to be called with a String array.
		return fetchWeather((String[]) params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		WeatherData data = (WeatherData) result;
		WidgetWeatherActivity.displayWeather(activity, data, p, query);
	}

	public WeatherLoadTask(WidgetWeatherActivity widgetWeatherActivity, Place p, String apiResult) {
		activity = widgetWeatherActivity;
		this.p = p;
		this.query = apiResult;
	}

	/**
	 * Parse errors return null, the same as an empty body, so displayWeather receives null in both
	 * cases.
	 */
	private static WeatherData fetchWeather(String... params) {
		try {
			return WeatherApi.parseWeather(params[0]);
		} catch (XmlPullParserException e) {
		} catch (IOException e) {
		}
		return null;
	}
}
