/*
 * Runs one weather refresh. In the background it calls WeatherApi's automatic or manual refresh,
 * chosen by the auto-search preference. On the UI thread it copies WeatherService.weatherData into
 * WeatherWidget.weatherData. When data is present, it rewrites the weather_data database, updates
 * the bound view if one is still alive, stores the update time, and clears the copy again.
 */
package com.jalnevo.lowidget.weather;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.jalnevo.marshlauncher.R;

import java.lang.ref.WeakReference;

public final class WeatherUpdateTask extends AsyncTask {

	private Context context;
	/**
	 * Weak, so a running task does not keep a discarded view in memory; a null view gives a
	 * reference that always yields null.
	 */
	private WeakReference viewRef;

	@Override
	protected final Object doInBackground(Object... params) {
		// The preference defaults to true, so automatic search is used until saveLocation turns it
		// off.
		if (PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean("key_weather_auto_search_mode", true)) {
			WeatherApi.autoRefresh(this.context);
		} else {
			WeatherApi.manualRefresh(this.context);
		}

		// The result is always null; the fetched data travels through WeatherService.weatherData
		// instead.
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute((Integer) result);
		// The fetch tasks leave the weather in WeatherService; the widget stores and shows it from here.
		WeatherWidget.weatherData = WeatherService.weatherData;

		if (WeatherWidget.weatherData != null) {
			MainView lowidgetView;
			String dateformatted;

			SQLiteDatabase writableDatabase = this.context
					.openOrCreateDatabase("weather_data.db",
							SQLiteDatabase.OPEN_READWRITE, (SQLiteDatabase.CursorFactory) null);
			// Dropping and recreating the table leaves exactly one row after each successful
			// refresh.
			writableDatabase.execSQL("DROP TABLE IF EXISTS weather_data");
			writableDatabase
					.execSQL("CREATE TABLE weather_data (_id INTEGER PRIMARY KEY AUTOINCREMENT, temperature SMALLINT, conditionCode SMALLINT, conditionText VARCHAR, location VARCHAR, todayForecastConditionCode SMALLINT, todayLow SMALLINT, todayHigh SMALLINT, todayForecastText VARCHAR, todayDay VARCHAR, tomorrowForecastConditionCode SMALLINT, tomorrowLow SMALLINT, tomorrowHigh SMALLINT, tomorrowForecastText VARCHAR, tomorrowDay VARCHAR, theDayAfterTomorrowForecastConditionCode SMALLINT, theDayAfterTomorrowLow SMALLINT, theDayAfterTomorrowHigh SMALLINT, theDayAfterTomorrowForecastText VARCHAR, theDayAfterTomorrowDay VARCHAR)");
			ContentValues contentValues = new ContentValues();
			contentValues.put("temperature",
					Integer.valueOf(WeatherWidget.weatherData.temperature));
			contentValues.put("conditionCode",
					Integer.valueOf(WeatherWidget.weatherData.conditionCode));
			contentValues.put("conditionText",
					WeatherWidget.weatherData.conditionText);
			contentValues.put("location", WeatherWidget.weatherData.location);
			// Field names differ from column names: todayConditionCode goes to
			// todayForecastConditionCode, and the dayAfter fields go to the theDayAfterTomorrow
			// columns.
			contentValues.put("todayForecastConditionCode",
					Integer.valueOf(WeatherWidget.weatherData.todayConditionCode));
			contentValues.put("todayLow",
					Integer.valueOf(WeatherWidget.weatherData.todayLow));
			contentValues.put("todayHigh",
					Integer.valueOf(WeatherWidget.weatherData.todayHigh));
			contentValues.put("todayForecastText",
					WeatherWidget.weatherData.todayForecastText);
			contentValues.put("todayDay", WeatherWidget.weatherData.todayDay);
			contentValues
					.put("tomorrowForecastConditionCode",
							Integer.valueOf(WeatherWidget.weatherData.tomorrowConditionCode));
			contentValues.put("tomorrowLow",
					Integer.valueOf(WeatherWidget.weatherData.tomorrowLow));
			contentValues.put("tomorrowHigh",
					Integer.valueOf(WeatherWidget.weatherData.tomorrowHigh));
			contentValues.put("tomorrowForecastText",
					WeatherWidget.weatherData.tomorrowForecastText);
			contentValues.put("tomorrowDay",
					WeatherWidget.weatherData.tomorrowDay);
			contentValues
					.put("theDayAfterTomorrowForecastConditionCode",
							Integer.valueOf(WeatherWidget.weatherData.dayAfterConditionCode));
			contentValues.put("theDayAfterTomorrowLow",
					Integer.valueOf(WeatherWidget.weatherData.dayAfterLow));
			contentValues.put("theDayAfterTomorrowHigh",
					Integer.valueOf(WeatherWidget.weatherData.dayAfterHigh));
			contentValues.put("theDayAfterTomorrowForecastText",
					WeatherWidget.weatherData.dayAfterForecastText);
			contentValues.put("theDayAfterTomorrowDay",
					WeatherWidget.weatherData.dayAfterDay);
			writableDatabase.insert("weather_data", (String) null,
					contentValues);
			writableDatabase.close();

			lowidgetView = (MainView) viewRef.get();
			// Despite its name, this holds only the time from formatTime, for example "14:05" in
			// 24-hour mode.
			dateformatted = MainView.formatTime(this.context);
			if (lowidgetView != null) {
				// todayText stands for an inflated widget. refreshIfCached shows data here only
				// because weatherData is still set at this point.
				if (lowidgetView.todayText != null) {
					lowidgetView.refreshIfCached(this.context);
				}

				if (lowidgetView.lastUpdateText != null
						&& dateformatted != null) {
					// The label is the weather_last_update string, a space, and the time.
					lowidgetView.lastUpdateText.setText(context.getResources()
							.getString(R.string.weather_last_update)
							+ " "
							+ dateformatted);
				}
			}

			PreferenceManager
					.getDefaultSharedPreferences(this.context)
					.edit()
					.putString("key_weather_last_update_time", dateformatted)
					.commit();
			// Cleared only after the view refresh above; clearing it earlier would make
			// refreshIfCached skip the update.
			WeatherWidget.weatherData = null;
		}
	}

	/**
	 * The context is held strongly; aView may be null, as when saveLocation starts the task.
	 */
	public WeatherUpdateTask(Context aContext, MainView aView) {
		context = aContext;
		viewRef = new WeakReference(aView);
	}
}
