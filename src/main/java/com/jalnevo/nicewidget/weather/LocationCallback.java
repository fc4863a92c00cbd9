/*
 * Receives the Location that LocationUpdateListener forwards after each position update.
 */
package com.jalnevo.nicewidget.weather;

import android.location.Location;

public interface LocationCallback {
	
	void onLocationFound(Location location);

}
