/*
 * Builds the weather widget view. The constructor loads the stored reading from a private SQLite
 * table into the static weatherData, inflates the layout, sets the temperature unit from
 * preferences and starts a refresh loop that WeatherRefreshTask drives on refreshHandler.
 * Attaching to a window restarts that loop with an immediate update check, and detaching stops it.
 * With no stored rows, a default location is saved. Tapping the location area opens the location
 * chooser, and a cancel callback redraws the main view.
 */
package com.jalnevo.lowidget.weather;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.jalnevo.marshlauncher.BaseWidgetView;
import com.jalnevo.marshlauncher.CancelListener;
import com.jalnevo.marshlauncher.R;
import com.jalnevo.marshlauncher.util.PackageUtils;

/**
 * 
 * Weather widget.
 * 
 */
public final class WeatherWidget extends BaseWidgetView implements
		CancelListener {
	Context context, appContext;

	MainView mainView;

	/**
	 * Static, so the reading is shared by every widget instance; the constructor replaces it only
	 * when the table has rows.
	 */
	public static WeatherData weatherData;

	Handler refreshHandler = new Handler();

	/**
	 * The task posts its own next run, forming a repeating loop on refreshHandler.
	 */
	Runnable refreshTask = new WeatherRefreshTask(this);

	public WeatherWidget(Context context) {
		super(context);
		this.context = context;
		appContext = context.getApplicationContext();
		WeatherApi.init(this.context);

		SQLiteDatabase db = this.context.openOrCreateDatabase(
				"weather_data.db", Context.MODE_PRIVATE, null);
		// Stays true if the table is empty or the query fails, which later leads to saving a
		// default location.
		boolean isNoData = true;
		try {
			Cursor cursor = db.rawQuery("SELECT * FROM weather_data", null);
			// Each row replaces weatherData, so with several rows the last one read is kept.
			while (cursor.moveToNext()) {
				weatherData = new WeatherData();
				weatherData.temperature = cursor.getInt(cursor
						.getColumnIndex("temperature"));
				weatherData.conditionCode = cursor.getInt(cursor
						.getColumnIndex("conditionCode"));
				weatherData.conditionText = cursor.getString(cursor
						.getColumnIndex("conditionText"));
				weatherData.location = cursor.getString(cursor
						.getColumnIndex("location"));
				weatherData.todayConditionCode = cursor.getInt(cursor
						.getColumnIndex("todayForecastConditionCode"));
				weatherData.todayLow = cursor.getInt(cursor
						.getColumnIndex("todayLow"));
				weatherData.todayHigh = cursor.getInt(cursor
						.getColumnIndex("todayHigh"));
				weatherData.todayForecastText = cursor.getString(cursor
						.getColumnIndex("todayForecastText"));
				weatherData.todayDay = cursor.getString(cursor
						.getColumnIndex("todayDay"));
				weatherData.tomorrowConditionCode = cursor.getInt(cursor
						.getColumnIndex("tomorrowForecastConditionCode"));
				weatherData.tomorrowLow = cursor.getInt(cursor
						.getColumnIndex("tomorrowLow"));
				weatherData.tomorrowHigh = cursor.getInt(cursor
						.getColumnIndex("tomorrowHigh"));
				weatherData.tomorrowForecastText = cursor.getString(cursor
						.getColumnIndex("tomorrowForecastText"));
				weatherData.tomorrowDay = cursor.getString(cursor
						.getColumnIndex("tomorrowDay"));
				weatherData.dayAfterConditionCode = cursor.getInt(cursor
						.getColumnIndex("theDayAfterTomorrowForecastConditionCode"));
				weatherData.dayAfterLow = cursor.getInt(cursor
						.getColumnIndex("theDayAfterTomorrowLow"));
				weatherData.dayAfterHigh = cursor.getInt(cursor
						.getColumnIndex("theDayAfterTomorrowHigh"));
				weatherData.dayAfterForecastText = cursor.getString(cursor
						.getColumnIndex("theDayAfterTomorrowForecastText"));
				weatherData.dayAfterDay = cursor.getString(cursor
						.getColumnIndex("theDayAfterTomorrowDay"));
				isNoData = false;
			}
			cursor.close();
		} catch (SQLiteException e) {
			// A failed query, such as one on a missing table, drops and recreates weather_data
			// with the columns read above, leaving it empty.
			db.execSQL("DROP TABLE IF EXISTS weather_data");
			db.execSQL("CREATE TABLE weather_data (_id INTEGER PRIMARY KEY AUTOINCREMENT, temperature SMALLINT, conditionCode SMALLINT, conditionText VARCHAR, location VARCHAR, todayForecastConditionCode SMALLINT, todayLow SMALLINT, todayHigh SMALLINT, todayForecastText VARCHAR, todayDay VARCHAR, tomorrowForecastConditionCode SMALLINT, tomorrowLow SMALLINT, tomorrowHigh SMALLINT, tomorrowForecastText VARCHAR, tomorrowDay VARCHAR, theDayAfterTomorrowForecastConditionCode SMALLINT, theDayAfterTomorrowLow SMALLINT, theDayAfterTomorrowHigh SMALLINT, theDayAfterTomorrowForecastText VARCHAR, theDayAfterTomorrowDay VARCHAR)");
		}
		db.close();

		final LayoutInflater li = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.weather_widget_main_low_layout, this);
		mainView = (MainView) findViewById(R.id.weather_mainview);

		// The preference defaults to F and is lowercased before being passed on.
		WeatherService
				.setTemperatureUnit(PreferenceManager.getDefaultSharedPreferences(this.context)
						.getString("key_weather_sign", "F").toLowerCase());

		// Starts the refresh loop on a later pass of this thread's message queue.
		refreshHandler.post(refreshTask);
		LinearLayout lay = (LinearLayout) findViewById(R.id.weather_location_layout);
		if (lay != null)
			lay.setOnClickListener(new WidgetClickListener(this));
		if (isNoData) {
			if (PackageUtils.getLanguage(this.context).equals("en")) {
				// The key uses the id,title form that LocationListAdapter.getLocationKey builds;
				// English picks one default city, and any other language picks another.
				LocationChooserDialog.saveLocation(this.context,
						"2459115,New York, New York");
			} else {
				LocationChooserDialog.saveLocation(this.context,
						"2151330,Beijing, Beijing");
			}

		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Removing the pending run stops the refresh loop while the view is off screen.
		if (refreshHandler != null && refreshTask != null)
			refreshHandler.removeCallbacks(refreshTask);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (refreshHandler == null || refreshTask == null)
			return;
		// Clears any run already queued, including the one posted by the constructor, so attaching
		// never starts a second loop.
		refreshHandler.removeCallbacks(refreshTask);

		// Same schedule as WeatherRefreshTask: an hour when an update starts now, five minutes
		// otherwise.
		if (appContext != null && WeatherApi.shouldUpdate(appContext)) {
			refreshHandler.postDelayed(refreshTask, 3600000L);
			(new WeatherUpdateTask(appContext, mainView))
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
							new Integer[] { null });
		} else {
			refreshHandler.postDelayed(refreshTask, 300000L);
			return;
		}
	}

	@Override
	public void onCancel() {
		Log.e(">>>>>>>>>>>>>>>>", ">>>>>>>>");
		if (mainView != null) {
			// Redraws the weather views from current data when a cancel is reported.
			mainView.updateWeatherViews(context);
		}

	}

}
