/*
 * Keeps one process-wide location source that asks the system for network location updates and
 * hands them to a LocationUpdateListener built around this helper. startUpdates and stopUpdates
 * register and remove that listener. The consumer passed to setListener is held only through a
 * weak reference, so the helper does not keep it alive.
 */
package com.jalnevo.nicewidget.weather;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.util.Log;

import java.lang.ref.WeakReference;

public final class LocationHelper {
    private static LocationHelper instance;
    LocationManager locationManager;
    String provider = "network";
    private LocationListener locationListener;
    WeakReference listener;

    private LocationHelper() {
    }

    public static LocationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LocationHelper();
            // The first caller's context supplies the LocationManager; later calls ignore their
            // context and return the same instance.
            instance.locationManager = ((LocationManager) context.getSystemService("location"));
            instance.locationListener = new LocationUpdateListener(instance);
        }
        return instance;
    }

    public final void setListener(LocationCallback locationCallback) {
        this.listener = new WeakReference(locationCallback);
    }

    public final void stopUpdates() {
        if ((this.locationManager != null) && (this.locationListener != null)) {
            this.locationManager.removeUpdates(this.locationListener);
        }
    }

    public final void startUpdates() {
        try {
            if ((this.locationManager != null) && (this.locationListener != null)) {
                // Zero minimum time and distance ask for every update the provider delivers.
                // Exceptions, such as a missing location permission, are logged instead of thrown.
                this.locationManager.requestLocationUpdates(this.provider, 0L, 0.0F, this.locationListener);
            }
        } catch (Exception e) {
            Log.e("LocationHelper", String.valueOf(e.getMessage()), e);
        }
    }
}
