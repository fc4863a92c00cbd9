/*
 * Holds wind chill, speed and direction strings for a WeatherData, printed by toString as
 * pipe-prefixed label:value pairs.
 */
package com.jalnevo.nicewidget.weather;

public final class Wind {
	
	public String chill;
	public String speed;
	public String direction;
	
	final WeatherData owner;
	
	public Wind(WeatherData owner) {
		this.owner = owner;
	}
	
	@Override
	public final String toString() {
		return new StringBuilder("|speed:")
			.append(speed)
			.append("|direction:")
			.append(direction)
			.append("|chill:")
			.append(chill)
			.toString();
	}

}
