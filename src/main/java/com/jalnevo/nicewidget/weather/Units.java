/*
 * Holds the unit strings for speed, pressure, distance and temperature of a WeatherData; toString
 * prints them as pipe-prefixed label:value pairs.
 */
package com.jalnevo.nicewidget.weather;

public final class Units {
	
	public String speed;
	public String pressure;
	public String distance;
	public String temperature;
	
	final WeatherData owner;

	public Units(WeatherData owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public final String toString() {
		return new StringBuilder("|speed:")
			.append(speed)
			.append("|pressure:")
			.append(pressure)
			.append("|distance:")
			.append(distance)
			.append("|temperature:")
			.append(temperature)
			.toString();
	}

}
