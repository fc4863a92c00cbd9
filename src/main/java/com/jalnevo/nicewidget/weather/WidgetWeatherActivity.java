/*
 * Full-screen weather view for one saved place, backed by the private preferences file
 * widget_weather_preference. On resume, the cached forecast text and stored update time go to a
 * WeatherLoadTask. A refresh instead fetches a fresh forecast under request 102, stores it and
 * loads it with a null time, so displayWeather stamps and saves the current time. displayWeather
 * fills the labels, icons and chart, then writes the place back with its new temperature and icon.
 * Request 103 turns a JSON reply into a search whose answer goes to the settings panel, and a
 * listener registered through setCallback is stopped when the activity is destroyed.
 */
package com.jalnevo.nicewidget.weather;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnevo.marshlauncher.R;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

public class WidgetWeatherActivity
        extends Activity implements WeatherCallback {
    /**
     * Static, so it is shared across instances; set by setCallback and read in onDestroy.
     */
    public static WeakReference instance;
    public com.afollestad.materialdialogs.f dialog;
    SettingsPanel locationPanel;
    Animation rotateAnimation;
    TextView locationLabel;
    ImageView weatherImage;
    TextView temperatureLabel;
    TextView weatherLabel;
    LinearLayout dateLayout;
    LinearLayout imageLayout;
    LinearLayout dataLayout;
    TextView updatedLabel;
    View updateButton;
    WeatherFetchTask weatherTask;
    Place savedLocation;
    LineChartView chart;
    SharedPreferences.Editor prefsEditor;
    private SharedPreferences prefs;
    private RelativeLayout bottomLayout;
    private View backButton;
    private View settingsButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_weather_activity_main);
        this.settingsButton = findViewById(R.id.action_settings);
        this.bottomLayout = (RelativeLayout) findViewById(R.id.layout_buttom);
        this.updateButton = findViewById(R.id.action_update);
        this.locationLabel = (TextView) findViewById(R.id.label_location);
        this.weatherImage = (ImageView) findViewById(R.id.image_weather);
        this.temperatureLabel = (TextView) findViewById(R.id.label_temperature_weather);
        this.weatherLabel = (TextView) findViewById(R.id.label_weather);
        this.dateLayout = (LinearLayout) findViewById(R.id.layout_middle_label_date);
        this.imageLayout = (LinearLayout) findViewById(R.id.layout_middle_image_weather);
        this.dataLayout = (LinearLayout) findViewById(R.id.layout_middle_label_data);
        this.updatedLabel = (TextView) findViewById(R.id.label_updated_time);
        this.backButton = findViewById(R.id.action_back);
        this.settingsButton = findViewById(R.id.action_settings);
        this.chart = (LineChartView) findViewById(R.id.image_line_chart);
        this.locationPanel = new SettingsPanel(this, this);
        this.rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.widget_weather_tween_rotate);
        // Mode 0 is Context.MODE_PRIVATE. The editor is kept and shared by every save helper this
        // activity calls.
        this.prefs = getSharedPreferences("widget_weather_preference", 0);
        this.prefsEditor = this.prefs.edit();
        View boss = findViewById(R.id.layout_boss);
        WallpaperBlurHelper.applyBlurredWallpaper(getApplicationContext(), boss);
        this.bottomLayout.setOnClickListener(new RefreshClickListener(this));
        this.backButton.setOnClickListener(new CloseClickListener(this));
        this.settingsButton.setOnClickListener(new ReloadClickListener(this));
        // Null when no place with a woeid and a nonzero icon is stored, which makes onResume show
        // the warning dialog instead of loading.
        this.savedLocation = loadLocation(this.prefs);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.savedLocation != null) {
            // Passing the stored time keeps the label at the moment the cached forecast was
            // fetched rather than the current time.
            new WeatherLoadTask(this, this.savedLocation, this.prefs.getString("time", null)).execute(new String[]{this.prefs.getString("last_weather_forecast", null)});
        } else {
            TextView messageView = new TextView(this);
            messageView.setText("No location, set it in setting");
            messageView.setTextSize(15.0f);
            messageView.setPadding(20, 10, 10, 20);
            messageView.setTextColor(Color.BLACK);
            this.dialog = new com.afollestad.materialdialogs.j(this).a(com.afollestad.materialdialogs.r.LIGHT).a("Warning")
                    .a(messageView).c("Set location").a(new ReloadDialogCallback(this)).g();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Key code 4 is KEYCODE_BACK. The search view closes before the panel, and if neither
            // is open the case falls through so the system handles Back as usual.
            case 4:
                if (this.locationPanel.isSearchShown()) {
                    this.locationPanel.hideSearch();
                    return true;
                }
                if (this.locationPanel.isShown()) {
                    this.locationPanel.hide();
                    return true;
                }
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    static void displayWeather(WidgetWeatherActivity activity, WeatherData forecast, Place location, String time) {
        // Nothing is shown or saved when either argument is null.
        if (forecast != null && location != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(forecast.getCondition().temp);
            if ("C".equals(forecast.getUnits().temperature)) {
                builder.append("\u00b0C");
                activity.chart.setUnit("\u00b0C");
                activity.locationPanel.setUnitChecked(true);
            } else {
                builder.append("\u00b0F");
                activity.chart.setUnit("\u00b0F");
                activity.locationPanel.setUnitChecked(false);
            }
            activity.temperatureLabel.setText(builder.toString());
            activity.weatherLabel.setText(forecast.getCondition().text);
            int[] icons = WeatherData.getIconResIds();
            // Condition codes above 48 use icon 48; for example, code 32 shows icons[32] and code
            // 3200 shows icons[48].
            int iconIndex = Math.min(48, Integer.parseInt(forecast.getCondition().code));
            activity.weatherImage.setImageResource(icons[iconIndex]);
            // The chart always receives five highs and five lows; entries for days the loop does
            // not reach stay 0.
            int[] highs = new int[5];
            int[] lows = new int[5];
            // The loop stops at the smaller of the date row's child count and the forecast list
            // size, so any further children keep their old text.
            for (int i = 0; i < activity.dateLayout.getChildCount() && i < forecast.getForecasts().size(); i++) {
                Forecast day = (Forecast) forecast.getForecasts().get(i);
                ((TextView) activity.dateLayout.getChildAt(i)).setText(day.day);
                ImageView dayImage = (ImageView) activity.imageLayout.getChildAt(i);
                int code = Integer.parseInt(day.code);
                // Codes at or past the end of the icon table fall back to the last icon.
                if (code > 0 && code >= icons.length) {
                    code = icons.length - 1;
                }
                dayImage.setImageResource(icons[code]);
                highs[i] = Integer.parseInt(day.high);
                lows[i] = Integer.parseInt(day.low);
            }
            activity.chart.setData(highs, lows);
            ((TextView) activity.dataLayout.getChildAt(0)).setText(forecast.getAstronomy().sunrise);
            ((TextView) activity.dataLayout.getChildAt(1)).setText(forecast.getAstronomy().sunset);
            ((TextView) activity.dataLayout.getChildAt(2))
                    .setText(new StringBuilder(String.valueOf(forecast.getWind().speed)).append(" ").append(forecast.getUnits().speed).toString());
            ((TextView) activity.dataLayout.getChildAt(3))
                    .setText(new StringBuilder(String.valueOf(forecast.getWind().direction)).append("\u00b0").toString());
            ((TextView) activity.dataLayout.getChildAt(4))
                    .setText(new StringBuilder(String.valueOf(forecast.getAtmosphere().visibility)).append(" mi").toString());
            ((TextView) activity.dataLayout.getChildAt(5))
                    .setText(new StringBuilder(String.valueOf(forecast.getAtmosphere().humidity)).append("%").toString());
            // A null time marks fresh data: the current time, for example " 05:30 PM" with its
            // leading space, is shown and saved. A cached time is shown unchanged.
            if (time == null) {
                time = new SimpleDateFormat(" hh:mm a").format(new Date());
                saveUpdateTime(time, activity.prefsEditor);
            }
            activity.updatedLabel.setText(" Updated in" + time);
            // Stops the spin started by updateWeather.
            activity.updateButton.clearAnimation();
            // Temperature and icon are set on the place before it is saved, so the stored place
            // carries the latest reading and the nonzero icon that loadLocation requires.
            location.setTemperature(builder.toString());
            location.setIcon(icons[iconIndex]);
            activity.locationLabel.setText(location.getLocality());
            activity.locationPanel.setCurrentLocationText(location.getLocality());
            saveLocation(location, activity.prefsEditor);
        }
    }

    @Override
    public final void onResult(String result, int requestCode) {
        switch (requestCode) {
            case 102:
                // The raw reply is cached first so the next onResume can show it without fetching.
                // The null time makes displayWeather record the time of this fetch.
                saveForecast(result, this.prefsEditor);
                new WeatherLoadTask(this, this.savedLocation, null).execute(new String[]{result});
                break;
            case 103:
                try {
                    // Uses the first object's capital field as the search term, and the search
                    // reply, tagged 101, goes to the settings panel. A reply that fails to parse
                    // as this JSON is dropped without notice.
                    String url = WeatherApi.buildSearchUrl(new JSONArray(result).getJSONObject(0).getString("capital"));
                    WeatherFetchTask searchTask = new WeatherFetchTask();
                    searchTask.setCallback(this.locationPanel);
                    searchTask.setRequestCode(101);
                    searchTask.execute(new String[]{url});
                } catch (JSONException e) {
                    return;
                }
        }
    }

    @Override
    public final void onError(Exception e) {
        // Ends the refresh spin; toast length 0 is Toast.LENGTH_SHORT.
        updateButton.clearAnimation();
        Toast.makeText(this, e.getMessage(), 0).show();
    }

    static void updateWeather(WidgetWeatherActivity activity, Place location) {
        if (location != null) {
            String url = WeatherApi.buildForecastUrl(location.getWoeid());
            // Cancels any earlier fetch so its reply is not delivered over the newer one.
            // Interruption is requested only if the task is not already cancelled.
            if (activity.weatherTask != null) {
                activity.weatherTask.cancel(!activity.weatherTask.isCancelled());
            }
            activity.weatherTask = new WeatherFetchTask();
            activity.weatherTask.setCallback(activity);
            activity.weatherTask.setRequestCode(102);
            activity.weatherTask.execute(new String[]{url});
            if (activity.updateButton != null) {
                // The spin runs until displayWeather or onError clears it.
                activity.updateButton.startAnimation(activity.rotateAnimation);
            }
        }
    }

    public static void saveLocation(Place locality, SharedPreferences.Editor prefsEditor) {
        if ((prefsEditor != null) && (locality != null)) {
            // Each put is committed right away, synchronously writing the file.
            prefsEditor.putString("locality", locality.getLocality()).commit();
            prefsEditor.putString("woeid", locality.getWoeid()).commit();
            prefsEditor.putString("country", locality.getCountry()).commit();
            prefsEditor.putInt("icon", locality.getIcon()).commit();
            prefsEditor.putString("temperature", locality.getTemperature()).commit();
        }
    }

    public static Place loadLocation(SharedPreferences preferences) {
        Place location = null;
        // Returns null unless both a woeid and a nonzero icon are stored; the other fields may
        // come back null.
        if ((preferences.getString("woeid", null) != null) && (preferences.getInt("icon", 0) != 0)) {
            location = new Place();
            location.setLocality(preferences.getString("locality", null));
            location.setWoeid(preferences.getString("woeid", null));
            location.setCountry(preferences.getString("country", null));
            location.setIcon(preferences.getInt("icon", 0));
            location.setTemperature(preferences.getString("temperature", null));
        }
        return location;
    }

    public static void saveForecast(String forecast, SharedPreferences.Editor editor) {
        if ((editor != null) && (forecast != null)) {
            editor.putString("last_weather_forecast", forecast).commit();
        }
    }

    public static void saveUpdateTime(String time, SharedPreferences.Editor editor) {
        if ((editor != null) && (time != null)) {
            editor.putString("time", time).commit();
        }
    }

    /**
     * Same file and mode as onCreate, so values written through this editor are the ones the
     * activity reads.
     */
    public static SharedPreferences.Editor getEditor(Context context) {
        return context.getSharedPreferences("widget_weather_preference", 0).edit();
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("widget_weather_preference", 0);
    }

    @Override
    protected void onDestroy() {
        // The weakly held listener is stopped only if it has not been collected.
        if ((instance != null) && (instance.get() != null)) {
            ((StoppableListener) instance.get()).stop();
        }
        super.onDestroy();
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, WidgetWeatherActivity.class));
    }

    /**
     * Replaces any earlier listener, so only the latest one is stopped in onDestroy.
     */
    public static void setCallback(StoppableListener listener) {
        instance = new WeakReference(listener);
    }
}
