/*
 * Receives a fetched page with the request code that tagged it, or an error.
 */
package com.jalnevo.nicewidget.weather;

public abstract interface WeatherCallback {
    public abstract void onResult(String result, int requestCode);

    public abstract void onError(Exception error);
}
