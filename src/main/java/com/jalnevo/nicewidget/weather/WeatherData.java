/*
 * Aggregates one weather report: units, wind, astronomy, atmosphere, current condition and a list
 * of forecasts, each part created with this object as its owner. A static table maps numeric
 * condition codes 0 to 48 to drawable ids, so the code strings in Condition and Forecast can pick
 * an icon once parsed to an int. toString concatenates each part's own string form.
 */
package com.jalnevo.nicewidget.weather;

import com.jalnevo.marshlauncher.R;

import java.util.ArrayList;
import java.util.List;

public final class WeatherData {
	
	/**
	 * Filled by getIconResIds on its first call; null until then.
	 */
	private static int[] iconResIds;
	
	/**
	 * Builds the table on first call and returns the same array afterwards; every index from 0 to
	 * 48 is assigned, and several codes share a drawable. An index outside 0..48 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static int[] getIconResIds() {
		if (iconResIds == null) {
			iconResIds = new int[49];
			iconResIds[15] = R.drawable.weather_icon_blowing_snow;
			iconResIds[31] = R.drawable.weather_icon_clear;
	        iconResIds[34] = R.drawable.weather_icon_clear;
	        iconResIds[26] = R.drawable.weather_icon_cloudy;
	        iconResIds[25] = R.drawable.weather_icon_cold;
	        iconResIds[9] = R.drawable.weather_icon_drizzle;
	        iconResIds[20] = R.drawable.weather_icon_foggy;
	        iconResIds[19] = R.drawable.weather_icon_foggy;
	        iconResIds[17] = R.drawable.weather_icon_hail;
	        iconResIds[41] = R.drawable.weather_icon_heavy_snow;
	        iconResIds[43] = R.drawable.weather_icon_heavy_snow;
	        iconResIds[13] = R.drawable.weather_icon_light_snow_showers;
	        iconResIds[14] = R.drawable.weather_icon_light_snow_showers;
	        iconResIds[16] = R.drawable.weather_icon_light_snow_showers;
	        iconResIds[42] = R.drawable.weather_icon_light_snow_showers;
	        iconResIds[46] = R.drawable.weather_icon_light_snow_showers;
	        iconResIds[5] = R.drawable.weather_icon_mixed_rain_and_snow;
	        iconResIds[6] = R.drawable.weather_icon_mixed_rain_and_snow;
	        iconResIds[7] = R.drawable.weather_icon_mixed_rain_and_snow;
	        iconResIds[8] = R.drawable.weather_icon_mixed_rain_and_snow;
	        iconResIds[10] = R.drawable.weather_icon_mixed_rain_and_snow;
	        iconResIds[18] = R.drawable.weather_icon_mixed_rain_and_snow;
	        iconResIds[35] = R.drawable.weather_icon_mixed_rain_and_snow;
	        iconResIds[27] = R.drawable.weather_icon_mostly_cloudy_night;
	        iconResIds[29] = R.drawable.weather_icon_mostly_cloudy_night;
	        // 48 is the not-available icon, matching the default code in Condition and Forecast.
	        iconResIds[48] = R.drawable.weather_icon_not_available;
	        iconResIds[33] = R.drawable.weather_icon_partly_cloudy_night;
	        iconResIds[28] = R.drawable.weather_icon_partly_cloudy;
	        iconResIds[30] = R.drawable.weather_icon_partly_cloudy;
	        iconResIds[44] = R.drawable.weather_icon_partly_cloudy;
	        iconResIds[40] = R.drawable.weather_icon_scattered_showers;
	        iconResIds[37] = R.drawable.weather_icon_scattered_thunderstorms;
	        iconResIds[38] = R.drawable.weather_icon_scattered_thunderstorms;
	        iconResIds[39] = R.drawable.weather_icon_scattered_thunderstorms;
	        iconResIds[47] = R.drawable.weather_icon_scattered_thunderstorms;
	        iconResIds[11] = R.drawable.weather_icon_showers;
	        iconResIds[12] = R.drawable.weather_icon_showers;
	        iconResIds[21] = R.drawable.weather_icon_smoky;
	        iconResIds[22] = R.drawable.weather_icon_smoky;
	        iconResIds[32] = R.drawable.weather_icon_sunny;
	        iconResIds[36] = R.drawable.weather_icon_sunny;
	        iconResIds[0] = R.drawable.weather_icon_thunderstorms;
	        iconResIds[1] = R.drawable.weather_icon_thunderstorms;
	        iconResIds[3] = R.drawable.weather_icon_thunderstorms;
	        iconResIds[4] = R.drawable.weather_icon_thunderstorms;
	        iconResIds[45] = R.drawable.weather_icon_thunderstorms;
	        iconResIds[2] = R.drawable.weather_icon_windy;
	        iconResIds[23] = R.drawable.weather_icon_windy;
	        iconResIds[24] = R.drawable.weather_icon_windy;
			
		}
		
		return iconResIds;
	}
	
	private Units units;
	private Wind wind;
	private Astronomy astronomy;
	private Atmosphere atmosphere;
	private List forecasts;
	private Forecast forecast;
	private Condition condition;
	
	/**
	 * All parts exist after construction, each pointing back to this instance.
	 */
	public WeatherData() {
		units = new Units(this);
		wind = new Wind(this);
		astronomy = new Astronomy(this);
		atmosphere = new Atmosphere(this);
		forecast = new Forecast(this);
		condition = new Condition(this);
		forecasts = new ArrayList();
	}
	
	/**
	 * Each getter recreates its part if the field is null, so it does not return null.
	 */
	public final Units getUnits() {
		if (units == null) {
			units = new Units(this);
		}
		return units;
	}
	
	public final Wind getWind() {
		if (wind == null) {
			wind = new Wind(this);
		}
		return wind;
	}
	
	public final Astronomy getAstronomy() {
		if (astronomy == null) {
			astronomy = new Astronomy(this);
		}
		return astronomy;
	}
	
	public final Atmosphere getAtmosphere() {
		if (atmosphere == null) {
			atmosphere = new Atmosphere(this);
		}
		return atmosphere;
	}
	
	public final Condition getCondition() {
		if (condition == null) {
			condition = new Condition(this);
		}
		return condition;
	}
	
	/**
	 * Returns the live list, not a copy, so a caller's additions or removals change this report;
	 * addForecast fills it with Forecast objects.
	 */
	public final List getForecasts() {
		if (forecasts == null) {
			forecasts = new ArrayList();
		}
		return forecasts;
	}
	
	/**
	 * Appends in call order; the ArrayList accepts duplicates and null.
	 */
	public final void addForecast(Forecast forecast) {
		getForecasts().add(forecast);
	}
	
	/**
	 * Reads the fields directly; the forecast list prints in ArrayList form, each Forecast's pairs
	 * inside brackets separated by ", ".
	 */
	@Override
	public final String toString() {
		String r = units.toString();
		r+= wind.toString();
		r+= astronomy.toString();
		r+= atmosphere.toString();
		r+= condition.toString();
		r+= forecasts.toString();
		return r;
	}

}
