/*
 * A compound layout that shows a clock and date, the current temperature and icon, and a three-day
 * forecast area. After inflation it looks up its child views and wires them to click listeners.
 * The clock is refreshed by posting TimeUpdateRunnable to its handler, which happens on attach, on
 * becoming visible, on screen-on and on each time broadcast. Receivers are registered on attach or
 * visibility and unregistered on detach, on GONE or on screen-off, with flags keeping each
 * registration single. Weather values are read from the place saved by WidgetWeatherActivity,
 * either when WeatherWidget.weatherData is set or when the weather screen stops.
 */
package com.jalnevo.lowidget.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnevo.marshlauncher.R;
import com.jalnevo.nicewidget.weather.Place;
import com.jalnevo.nicewidget.weather.StoppableListener;
import com.jalnevo.nicewidget.weather.WidgetWeatherActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainView extends LinearLayout implements
		StoppableListener {
	/**
	 * One touch listener instance shared by the refresh buttons of every MainView.
	 */
	public static final OnTouchListener refreshTouchListener = new RefreshTouchListener();
	Context appContext;
	LinearLayout mainLayout;
	public ImageView weatherIcon;
	public ImageView todayIcon;
	public ImageView tomorrowIcon;
	public ImageView dayAfterTomorrowIcon;
	private ImageView refreshButton;
	/**
	 * Static and rebuilt on each formatTime call, so it is shared across instances and threads.
	 */
	private static SimpleDateFormat timeFormat;
	public TextView locationTextF;
	Button signButton;
	public TextView conditionText;
	public TextView temperatureText;
	private TextView locationText;
	public TextView lastUpdateText;
	TextView timeText;
	TextView dateText;
	public TextView todayText;
	public TextView tomorrowText;
	public TextView dayAfterTomorrowText;
	public TextView todayDescribeText;
	public TextView tomorrowDescribeText;
	public TextView dayAfterTomorrowDescribeText;
	public TextView todayRangeText;
	public TextView tomorrowRangeText;
	public TextView dayAfterTomorrowRangeText;

	View dividerLine;
	LinearLayout detailLayout;
	private View footerLayout;
	/**
	 * One-shot flag: when true, the next detach keeps the images and resets it to false.
	 */
	public static boolean skipDetachHide = false;
	/**
	 * Field initializers run before the constructor body, so both receivers exist before any
	 * registration.
	 */
	private final BroadcastReceiver screenReceiver = new ScreenReceiver(this);
	private final BroadcastReceiver timeTickReceiver = new TimeTickReceiver(
			this);

	public MainView(Context context, AttributeSet attrs) {
		super(context, attrs);
		appContext = context;
		// The handler is created on the thread that builds the view, so every posted updateTask
		// runs on that thread.
		updateTask = new TimeUpdateRunnable(this);
		handler = new Handler();
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		mainLayout = (LinearLayout) findViewById(R.id.weather_widget_l1);
		dividerLine = findViewById(R.id.weather_widget_11_line);
		detailLayout = (LinearLayout) findViewById(R.id.weather_widget_l2);
		footerLayout = (View) findViewById(R.id.weather_widget_l1f);
		conditionText = (TextView) findViewById(R.id.weather_textview_condition);
		temperatureText = (TextView) findViewById(R.id.weather_textview_temperature);
		weatherIcon = (ImageView) findViewById(R.id.weather_imageview);
		locationText = (TextView) findViewById(R.id.weather_textview_location);
		locationTextF = (TextView) findViewById(R.id.weather_textview_location_f);
		lastUpdateText = (TextView) findViewById(R.id.weather_textview_last_update);
		signButton = (Button) findViewById(R.id.weather_btn_sign);
		refreshButton = (ImageView) findViewById(R.id.weather_img_button_refresh);
		todayText = (TextView) findViewById(R.id.weather_textview_today);
		todayIcon = (ImageView) findViewById(R.id.weather_imageview_today);
		todayRangeText = (TextView) findViewById(R.id.weather_textview_today_range);
		todayDescribeText = (TextView) findViewById(R.id.weather_textview_today_describe);
		tomorrowText = (TextView) findViewById(R.id.weather_textview_tomorrow);
		tomorrowIcon = (ImageView) findViewById(R.id.weather_imageview_tomorrow);
		tomorrowRangeText = (TextView) findViewById(R.id.weather_textview_tomorrow_range);
		tomorrowDescribeText = (TextView) findViewById(R.id.weather_textview_tomorrow_describe);
		dayAfterTomorrowText = (TextView) findViewById(R.id.weather_textview_the_day_after_tomorrow);
		dayAfterTomorrowIcon = (ImageView) findViewById(R.id.weather_imageview_the_day_after_tomorrow);
		dayAfterTomorrowRangeText = (TextView) findViewById(R.id.weather_textview_the_day_after_tomorrow_range);
		dayAfterTomorrowDescribeText = (TextView) findViewById(R.id.weather_textview_the_day_after_tomorrow_describe);
		timeText = (TextView) findViewById(R.id.weather_textview_time);
		// timeText and dateText are used without a null check, so the layout must contain them;
		// the views wired below are optional and null-checked. Setting the text here shows the
		// time before the first tick arrives.
		timeText.setText(formatTime(appContext));

		dateText = (TextView) findViewById(R.id.weather_textview_date);
		dateText.setText(formatDate());

		timeText.setOnClickListener(new OpenTimeClickListener(this));
		if (detailLayout != null) {
			detailLayout.setOnClickListener(new ExpandClickListener(this));
		}
		if (footerLayout != null) {
			footerLayout
					.setOnClickListener(new OpenSettingsClickListener(this));
		}
		if (signButton != null) {
			signButton.setOnClickListener(new SignToggleClickListener(this));
		}

		if (refreshButton != null) {
			refreshButton.setOnTouchListener(refreshTouchListener);
			refreshButton.setOnClickListener(new RefreshClickListener(this));
		}
	}

	private boolean timeReceiverRegistered;
	private boolean screenReceiverRegistered;

	/**
	 * ACTION_TIME_TICK arrives each minute, and a time or time-zone change also triggers an
	 * update. onReceive is dispatched on getHandler()'s thread, or on the main thread when that is
	 * null. The flag prevents a second registration, and it lets unregisterTimeReceiver skip
	 * unregistering a receiver that is not registered, which would throw.
	 */
	final void registerTimeReceiver() {
		IntentFilter timeTickFilter = new IntentFilter();
		timeTickFilter.addAction(Intent.ACTION_TIME_TICK);
		timeTickFilter.addAction(Intent.ACTION_TIME_CHANGED);
		timeTickFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		if (!timeReceiverRegistered) {
			getContext().registerReceiver(timeTickReceiver, timeTickFilter,
					null, getHandler());
			timeReceiverRegistered = true;
		}
	}

	final void unregisterTimeReceiver() {
		if (timeReceiverRegistered) {
			getContext().unregisterReceiver(timeTickReceiver);
			timeReceiverRegistered = false;
		}
	}

	Handler handler;
	TimeUpdateRunnable updateTask;

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Posting immediately brings the clock up to date after time spent detached.
		if (handler != null && updateTask != null) {
			handler.post(updateTask);
		}
		registerTimeReceiver();

		IntentFilter screenFilter = new IntentFilter();
		screenFilter.addAction("android.intent.action.SCREEN_ON");
		screenFilter.addAction("android.intent.action.SCREEN_OFF");
		if (!screenReceiverRegistered) {
			getContext().registerReceiver(screenReceiver, screenFilter);
			screenReceiverRegistered = true;
		}
		// Shows the saved weather only if a fetch result is currently held.
		refreshIfCached(appContext);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		unregisterTimeReceiver();
		if (screenReceiverRegistered) {
			getContext().unregisterReceiver(screenReceiver);
			screenReceiverRegistered = false;
		}
		// Removes any pending clock update, so none runs against the detached view.
		if (handler != null && updateTask != null) {
			handler.removeCallbacks(updateTask);
		}
		// Release the image drawables unless a single skip was requested
		if (!skipDetachHide) {
			clearImage(weatherIcon);
			clearImage(refreshButton);
			clearImage(todayIcon);
			clearImage(tomorrowIcon);
			clearImage(dayAfterTomorrowIcon);
			clearImage(refreshButton);
		} else {
			skipDetachHide = false;
		}
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		// Only VISIBLE and GONE are handled. INVISIBLE leaves the receiver and any pending update
		// as they are.
		if (View.VISIBLE == visibility) {
			if (updateTask != null && handler != null) {
				handler.post(updateTask);
				registerTimeReceiver();
			}
		} else if (View.GONE == visibility && updateTask != null
				&& handler != null) {
			unregisterTimeReceiver();
			handler.removeCallbacks(updateTask);
		}
		super.onWindowVisibilityChanged(visibility);
	}

	/**
	 * Accepts null views and ignores any exception from clearing the drawable.
	 */
	private static void clearImage(ImageView img) {
		try {
			if (img != null)
				img.setImageDrawable(null);
		} catch (Exception e) {
		}
	}

	/**
	 * The 24-hour setting picks "HH:mm", for example 14:05; otherwise "hh:mm" gives 02:05, with no
	 * AM/PM marker. The default locale and time zone apply.
	 */
	public static String formatTime(Context context) {
		if (DateFormat.is24HourFormat(context)) {
			timeFormat = new SimpleDateFormat("HH:mm");
		} else {
			timeFormat = new SimpleDateFormat("hh:mm");
		}
		return timeFormat.format(new Date());
	}

	final String formatDate() {
		SimpleDateFormat LocaleDate;
		String country = getContext().getResources().getConfiguration().locale
				.getCountry();
		// The CN and TW locales get a pattern ending in the 日 character. Other locales get the
		// abbreviated month, a two-digit day and the full weekday name.
		if (country.equals("CN") || country.equals("TW")) {
			LocaleDate = new SimpleDateFormat("E, MMMdd日");
		} else {
			LocaleDate = new SimpleDateFormat("MMM dd, EEEE");
		}
		return LocaleDate.format(new Date());
	}

	public static void fadeIn(View view) {
		// The view starts one parent width to the right and slides to its place while fading from
		// transparent to opaque. Both animations run over 300 ms set on the whole set.
		TranslateAnimation mHideAction = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		AlphaAnimation mAlphaAnim2 = new AlphaAnimation(0.0f, 1.0f);
		AnimationSet mAnim2Set = new AnimationSet(false);
		mAnim2Set.addAnimation(mHideAction);
		mAnim2Set.addAnimation(mAlphaAnim2);
		mAnim2Set.setDuration(300);
		mAnim2Set.setStartOffset(0);
		// Visibility is set before the animation starts so that the slide is seen.
		view.setVisibility(VISIBLE);
		view.startAnimation(mAnim2Set);
	}

	public final void refreshIfCached(Context context) {
		// weatherData only gates the update: the values shown come from the saved Place, not from
		// weatherData itself.
		if (WeatherWidget.weatherData != null) {
			updateWeatherViews(context);
		}
	}

	/** The weather screen closed (OpenSettingsClickListener): shows what it saved. */
	@Override
	public final void stop() {
		updateWeatherViews(appContext);
	}

	public final void updateWeatherViews(Context context) {
		String conditionText2 = null;
		int resourceId = 0;
		// Reads the Place saved in WidgetWeatherActivity's preferences. When none is found,
		// nothing changes.
		Place weather = WidgetWeatherActivity
				.loadLocation(WidgetWeatherActivity
						.getPreferences(context));
		if (weather != null) {
			conditionText2 = weather.getTemperature();
			if (this.temperatureText != null) {
				this.temperatureText.setText(conditionText2);
			}
			resourceId = weather.getIcon();
		}
		// An icon id of 0 leaves the current image in place.
		if ((resourceId != 0) && (this.weatherIcon != null)) {
			this.weatherIcon.setImageResource(resourceId);
		}
	}

}
