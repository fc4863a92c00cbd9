package com.jalnevo.lowidget.weather;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.AlarmClock;
import android.provider.Settings;

import com.jalnevo.marshlauncher.LauncherApplication;
import com.jalnevo.marshlauncher.util.TextFetcher;
import com.jalnevo.nicewidget.weather.Forecast;
import com.jalnevo.nicewidget.weather.Place;
import com.jalnevo.nicewidget.weather.WidgetWeatherActivity;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The weather widget's weather: in manual mode that of the place chosen in the location dialog
 * (CityFetchTask), in auto mode that of the device's location (LocationFetchTask), which the
 * location listeners keep current. A fetch is kept in WeatherService.weatherData, which
 * WeatherUpdateTask stores in weather_data.db, and as the weather screen's saved place and
 * forecast, which the widget shows (MainView.updateWeatherViews).
 */
final class WeatherApi {
    /** The location listeners' looper; a new fix drops what is pending on it. */
    static final Handler locationHandler = new Handler(Looper.getMainLooper());
    /** The device's last location fix, for auto mode. */
    private static Location location;
    /**
     * Set before the requests, so a failed request is not tried again on later calls.
     */
    private static boolean listening;

    private WeatherApi() {
    }

    /** Follows the device's location (network and GPS), once for all widgets. */
    static void init(Context context) {
        if (listening) {
            return;
        }
        listening = true;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The listeners hold the application context, so they keep no widget or activity context
        // alive.
        Context app = context.getApplicationContext();
        try {
            // Each provider reports at most once an hour, or after 1000 m moved.
            manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3600000L, 1000f,
                    new LocationChangeListener(app), locationHandler.getLooper());
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3600000L, 1000f,
                    new LocationChangeListenerAlt(app), locationHandler.getLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            // Without the permission or a provider, auto mode has the last known location only.
        }
    }

    /** An update is due while the network can be reached; else the widget tries again later. */
    static boolean shouldUpdate(Context context) {
        return isNetworkAvailable(context);
    }

    static boolean isNetworkAvailable(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // Connected, not merely connecting.
        return network != null && network.isConnected();
    }

    /** Auto mode: the weather at the last location fix, or at the last known location. */
    static void autoRefresh(Context context) {
        // The network provider's last known location is only a fallback until a listener delivers
        // a fix.
        if (location == null) {
            try {
                location = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                        .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            } catch (SecurityException | IllegalArgumentException e) {
            }
        }
        if (location != null) {
            // Runs the fetch on the calling thread, unlike updateWeather.
            new LocationFetchTask(location).run();
        }
    }

    /** Manual mode: the weather of the place chosen in the location dialog, found by its name and id. */
    static void manualRefresh(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Runs on the calling thread, as autoRefresh does; with no place chosen, both name and id
        // are empty.
        new CityFetchTask(prefs.getString("key_weather_location_name", ""), prefs.getString("key_weather_location_id", "")).run();
    }

    /** A new location fix: its weather is fetched on a thread of its own. */
    static void updateWeather(Context context) {
        if (location != null) {
            // A thread of its own, since the listeners call this on the main looper and the fetch
            // goes over the network.
            new Thread(new LocationFetchTask(location)).start();
        }
    }

    static void setLocation(Location fix) {
        location = fix;
    }

    /** What a tap on the widget's time opens: the alarm clock, or the date and time settings. */
    static String getSettingsAction(Context context) {
        // Not every device has an app for the alarms; the date settings are the fallback.
        if (context.getPackageManager().resolveActivity(new Intent(AlarmClock.ACTION_SHOW_ALARMS), 0) != null) {
            return AlarmClock.ACTION_SHOW_ALARMS;
        }
        return Settings.ACTION_DATE_SETTINGS;
    }

    /**
     * The weather of the place of the given id (else the first place) that query
     * (WeatherService.buildSearchQuery or buildLocationQuery) finds, in WeatherService's unit; an
     * unknown place, a server that can't be reached or a reply that can't be read throws IOException.
     */
    static WeatherData fetchWeather(String query, String id) throws IOException {
        try {
            List places = com.jalnevo.nicewidget.weather.WeatherApi.parsePlaces(TextFetcher.fetch(query, new Bundle()));
            // An empty result fails the same way as a server that can't be reached.
            if (places.isEmpty()) {
                throw new IOException("No place found: " + query);
            }
            // The first place is the fallback; the loop keeps the last place whose id matches, so
            // with no match the first stands.
            Place place = (Place) places.get(0);
            for (Object found : places) {
                if (((Place) found).getWoeid().equals(id)) {
                    place = (Place) found;
                }
            }
            String body = TextFetcher.fetch(com.jalnevo.nicewidget.weather.WeatherApi.buildForecastUrl(place.getWoeid()), new Bundle());
            com.jalnevo.nicewidget.weather.WeatherData forecast = com.jalnevo.nicewidget.weather.WeatherApi.parseWeather(body);
            WeatherData data = new WeatherData();
            data.location = place.getLocality();
            // The numbers arrive as text; a value that isn't a number throws
            // NumberFormatException, which ends as IOException below.
            data.temperature = Integer.parseInt(forecast.getCondition().temp);
            data.conditionCode = Integer.parseInt(forecast.getCondition().code);
            data.conditionText = forecast.getCondition().text;
            // Indexes 0 to 2 are today, tomorrow and the day after; fewer than three days throws,
            // which also ends as IOException.
            Forecast day = (Forecast) forecast.getForecasts().get(0);
            data.todayConditionCode = Integer.parseInt(day.code);
            data.todayLow = Integer.parseInt(day.low);
            data.todayHigh = Integer.parseInt(day.high);
            data.todayForecastText = day.text;
            data.todayDay = day.day;
            day = (Forecast) forecast.getForecasts().get(1);
            data.tomorrowConditionCode = Integer.parseInt(day.code);
            data.tomorrowLow = Integer.parseInt(day.low);
            data.tomorrowHigh = Integer.parseInt(day.high);
            data.tomorrowForecastText = day.text;
            data.tomorrowDay = day.day;
            day = (Forecast) forecast.getForecasts().get(2);
            data.dayAfterConditionCode = Integer.parseInt(day.code);
            data.dayAfterLow = Integer.parseInt(day.low);
            data.dayAfterHigh = Integer.parseInt(day.high);
            data.dayAfterForecastText = day.text;
            data.dayAfterDay = day.day;
            // The widget shows the weather screen's saved place, its temperature and icon; the
            // screen opens on it.
            place.setTemperature(forecast.getCondition().temp + ("C".equals(forecast.getUnits().temperature) ? "\u00b0C" : "\u00b0F"));
            // Codes above 48 take index 48's icon; a negative code throws.
            place.setIcon(com.jalnevo.nicewidget.weather.WeatherData.getIconResIds()[Math.min(48, data.conditionCode)]);
            // The application context is taken because no context is passed in.
            SharedPreferences.Editor editor = WidgetWeatherActivity.getEditor(LauncherApplication.getAppContext());
            WidgetWeatherActivity.saveLocation(place, editor);
            // The raw body is saved so the weather screen reads the same forecast the widget got.
            WidgetWeatherActivity.saveForecast(body, editor);
            return data;
        } catch (JSONException | XmlPullParserException | RuntimeException e) {
            // Every parse or format failure leaves as IOException, the one checked failure this
            // method declares.
            throw new IOException(e);
        }
    }
}
