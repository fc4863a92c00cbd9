/*
 * Drives the weather settings and place-search panes. It wires click, text, editor and checkbox
 * listeners and runs place searches and device-location lookups through WeatherFetchTask. The
 * chosen Place is written into activity.savedLocation before the activity is asked to refresh the
 * weather. Replies come back to onResult, told apart by request code: 101 for a device-location
 * lookup, 104 for a typed search. An automatic lookup runs location updates, an animation and a
 * ten-second Timer together, and cancelPending stops all three. The unit checkbox writes the
 * shared WeatherApi.unit, and hide refetches the weather only when the unit changed while the
 * panel was shown.
 */
package com.jalnevo.nicewidget.weather;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnevo.marshlauncher.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONException;

final class SettingsPanel implements TextWatcher, View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, TextView.OnEditorActionListener, WeatherCallback,
		LocationCallback {
	final WidgetWeatherActivity activity;
	private LinearLayout settingsLayout;
	private View backView;
	private CheckBox unitSwitch;
	private Context context;
	private TextView currentLocationLabel;
	private LinearLayout searchActionLayout;
	private LinearLayout autoSearchLayout;
	private View locationImage;
	private LinearLayout searchLayout;
	private View searchBackView;
	private EditText searchInput;
	private View clearView;
	private ListView resultList;
	private SearchResultAdapter adapter;
	private LocationHelper locationHelper;
	/**
	 * Package-visible so LocationTimeoutTask can post its timeout here; the constructor builds it
	 * on the main looper.
	 */
	Handler handler;
	private Timer timer;
	/**
	 * Raw list of Place shared with SearchResultAdapter, which creates it when null; each search
	 * reply replaces it with a new list.
	 */
	List results;

	public SettingsPanel(WidgetWeatherActivity widgetWeatherActivity, Context context) {
		activity = widgetWeatherActivity;
		this.unitAtShow = true;
		this.context = context;
		settingsLayout = (LinearLayout) activity
				.findViewById(R.id.layout_setting);
		backView = settingsLayout.findViewById(R.id.setting_action_back);
		backView.setOnClickListener(this);
		unitSwitch = (CheckBox) settingsLayout
				.findViewById(R.id.settting_action_swtich_unit);
		unitSwitch.setOnCheckedChangeListener(this);
		currentLocationLabel = (TextView) settingsLayout
				.findViewById(R.id.setting_label_currentL);
		searchActionLayout = (LinearLayout) settingsLayout
				.findViewById(R.id.setting_layout_action_search);
		searchActionLayout.setOnClickListener(this);

		searchLayout = (LinearLayout) activity
				.findViewById(R.id.layout_setting_search);
		searchBackView = searchLayout
				.findViewById(R.id.setting_search_action_back);
		searchBackView.setOnClickListener(this);
		searchInput = (EditText) searchLayout
				.findViewById(R.id.setting_search_location);
		searchInput.setOnEditorActionListener(this);
		searchInput.addTextChangedListener(this);
		clearView = searchLayout
				.findViewById(R.id.setting_search_action_clear);
		clearView.setOnClickListener(this);
		resultList = (ListView) searchLayout
				.findViewById(R.id.setting_search_layout_data);
		// The adapter constructor is what makes results non-null, so it must run before any
		// clearSearch call.
		adapter = new SearchResultAdapter(this);
		resultList.setAdapter(adapter);

		autoSearchLayout = (LinearLayout) activity
				.findViewById(R.id.setting_layout_action_auto_search);
		autoSearchLayout.setOnClickListener(this);
		locationImage = (View) activity
				.findViewById(R.id.setting_image_location);
		handler = new LocationTimeoutHandler(this, Looper.getMainLooper());
	}

	public final void setUnitChecked(boolean enable) {
		unitSwitch.setChecked(enable);
	}

	/**
	 * Stops the timeout timer, the location icon animation and location updates. Each part is
	 * checked for null because any of them may not have started yet.
	 */
	final void cancelPending() {
		if (timer != null) {
			timer.cancel();
		}
		if (locationImage != null) {
			locationImage.clearAnimation();
		}
		if (locationHelper != null) {
			locationHelper.stopUpdates();
		}
	}

	/**
	 * @return the context
	 */
	public final Context getContext() {
		return context;
	}

	public final void setCurrentLocationText(String text) {
		currentLocationLabel.setText(text);
	}

	/**
	 * Checkbox state captured by show; it stays true until the first show.
	 */
	private boolean unitAtShow;

	public final void show() {
		settingsLayout.setVisibility(View.VISIBLE);
		unitAtShow = unitSwitch.isChecked();
	}

	public final void hide() {
		settingsLayout.setVisibility(View.GONE);
		cancelPending();
		// Refetches only when the unit was toggled while the panel was shown, e.g. checked at show
		// ("c") and unchecked now ("f").
		if (unitAtShow != unitSwitch.isChecked()) {
			WidgetWeatherActivity.updateWeather(activity, activity.savedLocation);
		}
	}

	public final boolean isShown() {
		return settingsLayout.getVisibility() == View.VISIBLE;
	}

	private ProgressBar progressBar;

	/**
	 * Looks the progress bar up on first use and caches it; hideSearchProgress does nothing before
	 * that.
	 */
	private void showSearchProgress() {
		if (progressBar == null) {
			progressBar = (ProgressBar) activity
					.findViewById(R.id.setting_search_finding);
		}
		progressBar.setVisibility(View.VISIBLE);
	}

	private void hideSearchProgress() {
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
	}

	public final void hideSearch() {
		searchLayout.setVisibility(View.GONE);
		hideSearchProgress();
		if (fetchTask != null) {
			// The argument is true unless the task is already cancelled, so a running fetch may be
			// interrupted. clearSearch then cancels again, this time passing false.
			fetchTask.cancel(!fetchTask.isCancelled());
		}
		clearSearch();
		((InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(searchLayout.getWindowToken(), 0);
	}

	public final boolean isSearchShown() {
		return searchLayout.getVisibility() == View.VISIBLE;
	}

	private void clearSearch() {
		// Setting null text fires onTextChanged with an empty value, which is below the
		// two-character threshold, so no search starts.
		searchInput.setText(null);
		results.clear();
		adapter.notifyDataSetChanged();
		if (fetchTask != null) {
			fetchTask.cancel(!fetchTask.isCancelled());
		}
		hideSearchProgress();
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_layout_action_search:
			searchLayout.setVisibility(View.VISIBLE);
			// Opening the manual search stops any automatic location attempt still running.
			cancelPending();
			break;
		case R.id.setting_layout_action_auto_search:
			Animation operatingAnim = AnimationUtils.loadAnimation(context,
					R.anim.widget_weather_tween_updown);
			locationImage.startAnimation(operatingAnim);
			locationHelper = LocationHelper.getInstance(context);
			locationHelper.setListener(this);
			locationHelper.startUpdates();
			// A cancelled Timer cannot schedule again, so each attempt gets a new one. The task
			// fires after 10 × 1000 = 10000 ms.
			timer = new Timer();
			timer.schedule(new LocationTimeoutTask(this), 10*1000);
			break;
		case R.id.setting_search_action_back:
			hideSearch();
			break;
		case R.id.setting_action_back:
			hide();
			break;
		case R.id.setting_search_action_clear:
			clearSearch();
			break;
		case R.id.setting_search_label_location:
			// SearchResultAdapter.getView set this tag, so it holds the Place for the tapped row.
			activity.savedLocation = (Place) v.getTag();
			setCurrentLocationText(activity.savedLocation.getLocality());
			hideSearch();
			WidgetWeatherActivity.updateWeather(activity, activity.savedLocation);
			break;

		default:
			break;
		}
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		switch (actionId) {
		case EditorInfo.IME_ACTION_SEARCH:
			showSearchProgress();
			this.startSearch(WeatherApi.buildSearchUrl(v.getText().toString()));
			break;

		default:
			break;
		}
		// Returning false leaves the action unconsumed, so the editor's default handling still
		// runs.
		return false;
	}

	private WeatherFetchTask fetchTask;

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// Searches on every change once the text has at least two characters: "P" starts nothing,
		// "Pa" starts a search, and each further keystroke replaces it through startSearch.
		if (s.length() > 1) {
			showSearchProgress();
			this.startSearch(WeatherApi.buildSearchUrl(s.toString()));
		}
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

	private void startSearch(String url) {
		// Cancels the previous search first, so fetchTask only ever holds the latest query's task.
		if (fetchTask != null) {
			fetchTask.cancel(!fetchTask.isCancelled());
		}
		fetchTask = new WeatherFetchTask();
		fetchTask.setCallback(this);
		// 104: search results for the typed place name
		fetchTask.setRequestCode(104);
		fetchTask.execute(new String[] { url });
	}

	@Override
	public final void onResult(String result, int requestCode) {
		switch (requestCode) {
		// 101: place lookup for the device location
		case 101:
			try {
				// Stops the locating animation whether or not parsing succeeds.
				locationImage.clearAnimation();
				List places = WeatherApi.parsePlaces(result);
				// The first returned place is taken as the device's place. An empty list leaves
				// savedLocation unchanged, and a parse error is only printed.
				if (!places.isEmpty()) {
					activity.savedLocation = (Place) places.get(0);
					WidgetWeatherActivity.updateWeather(activity, activity.savedLocation);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		// 104: search results for the typed place name
		case 104:
			try {
				// Replaces the list object. The adapter reads panel.results on each call, so the
				// notifyDataSetChanged below shows the new rows.
				results = WeatherApi.parsePlaces(result);
				Log.e("weather", results.toString());
			} catch (JSONException e) {
				// On a parse error the list holds one Place whose locality is the error message,
				// so the message appears as the only row.
				results = new ArrayList(1);
				Place p = new Place();
				p.setLocality(e.getMessage());
				results.add(p);
				Log.e("weather", e.getMessage() + ">>>>>");
			}
			hideSearchProgress();
			adapter.notifyDataSetChanged();
			break;
		}
	}

	@Override
	public final void onError(Exception e) {
		// Only the search progress is hidden; the location animation and timer are left to
		// cancelPending or the timeout.
		hideSearchProgress();
		Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onLocationFound(Location location) {
		// Stops updates once a fix arrives, so this attempt makes one lookup.
		if (locationHelper != null) {
			locationHelper.stopUpdates();
		}
		String url = WeatherApi.buildLocationUrl(location);
		// Uses its own task rather than fetchTask, so starting or clearing a search does not
		// cancel this lookup.
		WeatherFetchTask task = new WeatherFetchTask();
		task.setCallback(this);
		task.setRequestCode(101);
		task.execute(new String[] { url });
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Writes the shared static unit that buildForecastUrl reads: checked means "c", unchecked
		// means "f". The weather is refetched on hide, not here.
		if (isChecked) {
			WeatherApi.unit = "c";
		} else {
			WeatherApi.unit = "f";
		}
	}
}
