/*
 * Holds the current date, text, temperature and code strings for a WeatherData, printed by
 * toString as pipe-prefixed pairs.
 */
package com.jalnevo.nicewidget.weather;

public final class Condition {
	
	public String date;
	public String text;
	public String temp;
	public String code;
	
	final WeatherData owner;
	
	public Condition(WeatherData owner) {
		super();
		this.owner = owner;
		// "48" indexes the not-available icon in WeatherData.getIconResIds.
		code = "48";
	}
	
	@Override
	public final String toString() {
		return new StringBuilder("|date:")
			.append(date)
			.append("|temp:")
			.append(temp)
			.append("|code:")
			.append(code)
			.append("|text:")
			.append(text)
			.toString();
	}

}
