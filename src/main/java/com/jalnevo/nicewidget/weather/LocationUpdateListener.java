/*
 * Receives location updates, compares each new fix with the provider's last known fix by age,
 * accuracy and provider, logs the coordinates, and passes the fix to the LocationCallback held in
 * LocationHelper's listener reference. The callback gets the new fix whatever the comparison
 * decides.
 */
package com.jalnevo.nicewidget.weather;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

final class LocationUpdateListener implements LocationListener {
	
	private Location lastLocation;
	final LocationHelper helper;
	
	LocationUpdateListener(LocationHelper helper) {
		this.helper = helper;
	}

	@Override
	public final void onLocationChanged(Location location) {
		boolean isNewLocationBetter = true;
		
		// The comparison baseline is re-read from the LocationManager on every update.
		lastLocation = helper.locationManager.getLastKnownLocation(helper.provider);
		LocationHelper helper = this.helper;
		
		if (lastLocation != null) {
			
			long timeDelta = location.getTime() - lastLocation.getTime();
			
			boolean isSignificantlyNewer = timeDelta > 3600000L; //test if location is newer by more than an hour
			boolean isSignificantlyOlder = timeDelta < -3600000L; //test if location is older by more than an hour
			boolean isNewer = timeDelta > 0; //test if location is new
			
			if (isSignificantlyNewer) { //accept significantly new location
				isNewLocationBetter = true;
			} else if (isSignificantlyOlder) { //decline significantly old location
				isNewLocationBetter = false;
			} else { //analyze the rest parameters
				
				// The float difference in metres is truncated toward zero, so a gap under one
				// metre counts as neither more nor less accurate.
				int accuracyDelta = (int) (location.getAccuracy() - lastLocation.getAccuracy());
				boolean isLessAccurate = accuracyDelta > 0; //test accuracy
				boolean isMoreAccurate = accuracyDelta < 0;
				boolean isSignificantlyLessAccurate = accuracyDelta > 200;
				
				boolean isFromSameProvider = false;
				
				String newLocProvider = location.getProvider();
				String oldLocProvider = lastLocation.getProvider();
				
				// Two null providers count as the same; a null and a non-null provider do not.
				if (newLocProvider == null) { //analyze if is provider similar
					isFromSameProvider = oldLocProvider == null;
				} else {
					isFromSameProvider = newLocProvider.equals(oldLocProvider);
				}
				
				// Example: a fix 10 minutes newer, accuracy 150 m against 20 m, same provider:
				// delta 130 is less accurate but not over 200, so it is accepted.
				isNewLocationBetter = isMoreAccurate || (isNewer && !isLessAccurate) || (isNewer && !isSignificantlyLessAccurate && isFromSameProvider);
				
			}
		}
		
		if (isNewLocationBetter) {
			lastLocation = location;
		}
		
		Log.e("LocationHelper", new StringBuilder(String.valueOf(location.getLatitude())).append(" ").append(location.getLongitude()).toString());
		
		// The incoming location is passed on, not lastLocation.
		if (helper.listener != null && helper.listener.get() != null) {
			((LocationCallback) helper.listener.get()).onLocationFound(location);
		}
		
	}
	
	@Override
	public final void onProviderEnabled(String s) {
		Log.e("LocationHelper", s);
	}
	
	@Override
	public final void onProviderDisabled(String s) {
		Log.e("LocationHelper", s);
	}
	
	@Override
	public final void onStatusChanged(String s, int i, Bundle bundle) {
		Log.e("LocationHelper", s);
	}

}
