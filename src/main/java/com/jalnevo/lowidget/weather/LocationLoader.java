/*
 * Searches locations for a fixed query on a background thread through WeatherService.findLocations
 * and caches the returned list. Starting redelivers any cached list and loads again only when
 * content changed or nothing is cached; stopping and resetting cancel a running load.
 */
package com.jalnevo.lowidget.weather;

import android.content.AsyncTaskLoader;
import android.content.Context;

import java.util.List;

/**
 * Location search async loader
 */
final class LocationLoader extends AsyncTaskLoader {
	private List results;
	private String query;

	@Override
	public final void deliverResult(Object obj) {
		setResults((List) obj);
	}

	@Override
	public final Object loadInBackground() {
		return com.jalnevo.lowidget.weather.WeatherService
				.findLocations(query);
	}

	public LocationLoader(String s, Context context) {
		super(context);
		query = s;
	}

	private void setResults(List list) {
		results = list;
		// Results are cached even while stopped, but delivered only while started.
		if (isStarted())
			super.deliverResult(list);
	}

	@Override
	protected final void onStartLoading() {
		if (results != null)
			setResults(results);
		if (takeContentChanged() || results == null)
			forceLoad();
	}

	@Override
	protected final void onStopLoading() {
		cancelLoad();
	}

	@Override
	protected final void onReset() {
		super.onReset();
		cancelLoad();
	}
}
