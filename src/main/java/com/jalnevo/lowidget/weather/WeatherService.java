package com.jalnevo.lowidget.weather;

import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalnevo.marshlauncher.util.TextFetcher;
import com.jalnevo.nicewidget.weather.Place;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * The weather widget's side of the weather server (nicewidget.weather.WeatherApi builds its
 * addresses): the place search of the location dialog, the queries that find a place's weather,
 * the unit, and the weather fetched last.
 */
public final class WeatherService {
    /** The weather fetched last (CityFetchTask, LocationFetchTask); null until one succeeds. */
    static WeatherData weatherData;

    private WeatherService() {
    }

    /** "c" or "f": the unit of the forecasts fetched next, the widget's and the weather screen's. */
    public static void setTemperatureUnit(String unit) {
        com.jalnevo.nicewidget.weather.WeatherApi.unit = unit;
    }

    /** The places whose name starts with query; none for an empty query or when the server can't be reached. */
    static List findLocations(String query) {
        List locations = new ArrayList();
        if (TextUtils.isEmpty(query)) {
            return locations;
        }
        // A failed fetch or an unreadable reply gives an empty list, the same as no match, so the
        // dialog can't tell them apart.
        try {
            for (Object o : com.jalnevo.nicewidget.weather.WeatherApi.parsePlaces(
                    TextFetcher.fetch(buildSearchQuery(query), new Bundle()))) {
                Place place = (Place) o;
                LocationInfo location = new LocationInfo();
                // This id is what fetchWeather matches to pick among the places a search returns.
                location.id = place.getWoeid();
                location.title = place.getLocality();
                location.summary = place.getCountry();
                locations.add(location);
            }
        } catch (IOException | JSONException e) {
        }
        return locations;
    }

    /** The search for a place by its name (WeatherApi.fetchWeather takes its first match). */
    static String buildSearchQuery(String name) {
        // Only delegates; the address format is nicewidget's.
        return com.jalnevo.nicewidget.weather.WeatherApi.buildSearchUrl(name);
    }

    /** The search for the place at a location. */
    static String buildLocationQuery(Location location) {
        return com.jalnevo.nicewidget.weather.WeatherApi.buildLocationUrl(location);
    }
}
