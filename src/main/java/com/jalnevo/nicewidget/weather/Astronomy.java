/*
 * Holds one WeatherData's sunset and sunrise strings and prints them as pipe-prefixed label:value
 * pairs in toString.
 */
package com.jalnevo.nicewidget.weather;

public final class Astronomy {
	
	public String sunset;
	public String sunrise;
	
	final WeatherData owner;
	
	public Astronomy(WeatherData owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public final String toString() {
		return new StringBuilder("|sunset:")
			.append(sunset)
			.append("|sunrise:")
			.append(sunrise)
			.toString();
	}

}
