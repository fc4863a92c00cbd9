/*
 * Hands each location fix to WeatherApi and requests a weather update, with the same body as
 * LocationChangeListener, so either can be registered as a LocationListener; the other three
 * callbacks are empty.
 */
package com.jalnevo.lowidget.weather;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Location changed listener alt (seems there isn't any difference with the LocationChangeListener!?)
 */
final class LocationChangeListenerAlt implements LocationListener {
    private final Context context;

    LocationChangeListenerAlt(Context context1) {
        context = context1;
    }

    @Override
    public final void onLocationChanged(Location location) {
        // Clearing the shared location handler with null removes all of its pending callbacks and
        // messages.
        WeatherApi.locationHandler.removeCallbacksAndMessages(null);
        WeatherApi.setLocation(location);
        WeatherApi.updateWeather(context);
    }

    @Override
    public final void onProviderDisabled(String s) {
    }

    @Override
    public final void onProviderEnabled(String s) {
    }

    @Override
    public final void onStatusChanged(String s, int i, Bundle bundle) {
    }
}
