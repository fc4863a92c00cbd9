/*
 * Holds a WeatherData's pressure, rising, visibility and humidity as raw strings; toString joins
 * them as pipe-prefixed label:value pairs, printing an unset field as "null".
 */
package com.jalnevo.nicewidget.weather;

public final class Atmosphere {
	
	public String rising;
	public String pressure;
	public String humidity;
	
	public String visibility;
	
	final WeatherData owner;

	public Atmosphere(WeatherData owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public final String toString() {
		return new StringBuilder("|pressure:")
			.append(pressure)
			.append("|rising:")
			.append(rising)
			.append("|visibility:")
			.append(visibility)
			.append("|humidity:")
			.append(humidity)
			.toString();
	}

}
