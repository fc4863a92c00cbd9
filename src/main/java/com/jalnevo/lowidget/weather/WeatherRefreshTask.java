/*
 * Reschedules itself on the widget's handler: when WeatherApi says an update is due, it checks
 * again in one hour (3600000 ms) and starts a WeatherUpdateTask on the thread pool; otherwise it
 * checks again in five minutes (300000 ms).
 */
package com.jalnevo.lowidget.weather;

import android.os.AsyncTask;

/**
 * 
 *Weather refresh task
 */
final class WeatherRefreshTask implements Runnable {

	final WeatherWidget widget;
	
	WeatherRefreshTask(WeatherWidget weatherwidget) {
		widget = weatherwidget;
	}

	@Override
	public final void run() {
		if (WeatherApi.shouldUpdate(widget.appContext)) {
			widget.refreshHandler.postDelayed(widget.refreshTask, 3600000L);
			(new WeatherUpdateTask(widget.appContext, widget.mainView)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[] { null });
		} else {
			widget.refreshHandler.postDelayed(widget.refreshTask, 300000L);
		}
	}
}
