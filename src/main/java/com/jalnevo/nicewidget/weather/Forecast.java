/*
 * Holds one day's forecast strings for a WeatherData and prints them as pipe-prefixed label:value
 * pairs.
 */
package com.jalnevo.nicewidget.weather;

public final class Forecast {
	
	public String day;
	public String date;
	public String high;
	public String low;
	public String code;
	public String text;
	
	final WeatherData owner;
	
	public Forecast(WeatherData owner) {
		super();
		this.owner = owner;
		// Code "48" indexes the not-available icon in WeatherData.getIconResIds, so an unfilled
		// forecast still selects a drawable.
		code = "48";
		high = "2";
		low = "1";
	}
	
	@Override
	public final String toString() {
		return new StringBuilder("|date:")
			.append(date)
			.append("|code:")
			.append(code)
			.append("|text:")
			.append(text)
			.append("|high:")
			.append(high)
			.append("|low:")
			.append(low)
			.append("|day:")
			.append(day)
			.toString();
	}

}
