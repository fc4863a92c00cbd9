/*
 * Holds one current weather reading and a three-day forecast as plain public fields, filled from
 * the weather_data table in WeatherWidget.
 */
package com.jalnevo.lowidget.weather;

public final class WeatherData {
	public int temperature;
	public int conditionCode;
	public String conditionText;

	public String location;

	public int todayConditionCode;
	public int todayLow;
	public int todayHigh;
	public String todayForecastText;
	public String todayDay;

	public int tomorrowConditionCode;
	public int tomorrowLow;
	public int tomorrowHigh;
	public String tomorrowForecastText;
	public String tomorrowDay;

	public int dayAfterConditionCode;
	public int dayAfterLow;
	public int dayAfterHigh;
	public String dayAfterForecastText;
	public String dayAfterDay;

	public WeatherData() {
		// Numeric readings start at Integer.MIN_VALUE and condition codes at -1 until a reading
		// overwrites them; text fields stay null.
		temperature = 0x80000000;
		conditionCode = -1;
		todayConditionCode = -1;
		todayLow = 0x80000000;
		todayHigh = 0x80000000;
		tomorrowConditionCode = -1;
		tomorrowLow = 0x80000000;
		tomorrowHigh = 0x80000000;
		dayAfterConditionCode = -1;
		dayAfterLow = 0x80000000;
		dayAfterHigh = 0x80000000;
	}
}
