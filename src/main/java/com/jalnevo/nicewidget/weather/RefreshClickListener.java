/*
 * Refresh handler: with a saved location it reloads weather through
 * WidgetWeatherActivity.updateWeather; otherwise it starts a WeatherFetchTask on a country-code
 * URL and spins the update button.
 */
package com.jalnevo.nicewidget.weather;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	
	final WidgetWeatherActivity activity;
	WeatherFetchTask fetchTask;
	
	RefreshClickListener(WidgetWeatherActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.savedLocation != null) {
			
			WidgetWeatherActivity.updateWeather(activity, activity.savedLocation);
			
		} else {
			
			String url = new StringBuilder(WeatherApi.server()).append("/rest/v1/alpha?codes=").append(WeatherFetchTask.getCountryCode()).toString();
			
			if (fetchTask != null) {
				// A previous task is cancelled before being replaced; interruption is requested
				// only if it was not already cancelled.
				fetchTask.cancel(!fetchTask.isCancelled());
			}
			
			fetchTask = new WeatherFetchTask();
			fetchTask.setCallback(activity);
			fetchTask.setRequestCode(103);
			fetchTask.execute(new String[] { url });
			
			if (activity.updateButton != null) {
				activity.updateButton.startAnimation(activity.rotateAnimation);
			}
			
		}
	}

}
