/*
 * Builds request URLs for place and forecast queries and parses their replies: JSON place lists
 * into Place objects and weather XML into WeatherData. Every URL starts from server(), which reads
 * the default shared preferences on each call, so a changed setting applies to the next request.
 * The static unit is shared state: the settings checkbox writes it and buildForecastUrl reads it.
 */
package com.jalnevo.nicewidget.weather;

import android.location.Location;
import android.preference.PreferenceManager;
import android.util.Log;

import com.jalnevo.marshlauncher.LauncherApplication;
import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class WeatherApi {
	/**
	 * The settings panel writes only "c" or "f" here; it starts as "c".
	 */
	public static String unit = "c";

	/**
	 * The weather server's base URL: the "weather_server_url" setting, this machine unless it is
	 * set (the places, forecast and country services' hosts are retired; stubs/ has a stand-in).
	 */
	public static String server() {
		return PreferenceManager.getDefaultSharedPreferences(LauncherApplication.getAppContext())
				.getString("weather_server_url", "http://localhost:8080");
	}

	public static String buildLocationUrl(Location location) {
		// Puts the coordinates in the quoted query as latitude then longitude, e.g. 48.85 and 2.35
		// give "places.q('48.85,2.35')". The doubles use Java's default formatting.
		return server() + "/v1/places.q('"
				+ location.getLatitude() + "," + location.getLongitude()
				+ "')" + "?appid=YOUR_YAHOO_APP_ID&format=json";
	}

	public static String buildForecastUrl(String woeid) {
		// Embeds the woeid and the current unit, e.g. woeid "2" with unit "f" gives
		// ".../forecastrss?w=2&u=f&format=json". The woeid is not encoded.
		return server() + "/forecastrss?w=" + woeid + "&u="
				+ "" + unit + "&format=json";
	}

	public static String buildSearchUrl(String name) {
		// Removes every run of characters other than ASCII letters, digits, underscore and space,
		// encodes spaces as %20 and appends an encoded asterisk. For example, "St. Louis!" becomes
		// "St%20Louis%2A" and "São Paulo" becomes "So%20Paulo%2A".
		return server() + "/v1/places.q('"
				+ name.replaceAll("[^\\w ]+", "").replaceAll(" ", "%20")
				+ "%2A');count=10?appid=YOUR_YAHOO_APP_ID&format=json";
	}

	public static List parsePlaces(String body) throws JSONException {
		List result = new ArrayList();
		// Expects an object whose "places" holds a "place" array. A missing key or a non-array
		// "place" throws JSONException to the caller, and an empty array gives an empty list.
		JSONObject json = new JSONObject(body).getJSONObject("places");
		JSONArray place = json.getJSONArray("place");
		for (int i = 0; i < place.length(); i++) {
			Place pTemp = new Place();
			json = place.getJSONObject(i);
			// Country is required: if any entry lacks it, the whole parse fails.
			String country = json.getString("country");
			pTemp.setCountry(country);
			// Both locality1 and woeid are read before either is set, so a failure leaves nothing
			// half-filled. The catch branch then uses the admin1 name and the woeid under "admin1
			// attrs" instead; if those are missing too, the JSONException escapes.
			try {
				String locality = json.getString("locality1");
				String woeid = json.getString("woeid");
				pTemp.setWoeid(woeid);
				pTemp.setLocality(locality);
			} catch (Exception e) {
				String admin1 = json.getString("admin1");
				String admin1Id = json.getJSONObject("admin1 attrs")
						.getString("woeid");
				pTemp.setLocality(admin1);
				pTemp.setWoeid(admin1Id);
			}
			result.add(pTemp);
		}
		return result;
	}

	public static WeatherData parseWeather(String body) throws XmlPullParserException, IOException {
		// An absent or empty body yields null rather than an empty WeatherData.
		if (body == null || body.equals("")) {
			return null;
		}
		WeatherData data = new WeatherData();
		XmlPullParser parser = Xml.newPullParser();
		InputStream stream = new ByteArrayInputStream(body.getBytes());
		parser.setInput(stream, "UTF-8");
		// Walks every event to the end of the document but acts only on start tags. Text, end tags
		// and unknown elements are skipped, and malformed XML throws to the caller.
		for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				// Each recognised element copies its known attributes as strings into the matching
				// WeatherData part. Unlisted attributes are ignored, and a repeated element
				// overwrites earlier values.
				if ("units".equals(parser.getName())) {
					int count = parser.getAttributeCount();
					for (int i = 0; i < count; i++) {
						if ("speed".equals(parser.getAttributeName(i))) {
							data.getUnits().speed = parser
									.getAttributeValue(i);
						} else if ("pressure".equals(parser
								.getAttributeName(i))) {
							data.getUnits().pressure = parser
									.getAttributeValue(i);
						} else if ("distance".equals(parser
								.getAttributeName(i))) {
							data.getUnits().distance = parser
									.getAttributeValue(i);
						} else if ("temperature".equals(parser
								.getAttributeName(i))) {
							data.getUnits().temperature = parser
									.getAttributeValue(i);
						}
					}
					Log.e("units", data.getUnits().toString());
				} else if ("wind".equals(parser.getName())) {
					int count = parser.getAttributeCount();
					for (int i = 0; i < count; i++) {
						if ("speed".equals(parser.getAttributeName(i))) {
							data.getWind().speed = parser
									.getAttributeValue(i);
						} else if ("direction".equals(parser
								.getAttributeName(i))) {
							data.getWind().direction = parser
									.getAttributeValue(i);
						} else if ("chill".equals(parser
								.getAttributeName(i))) {
							data.getWind().chill = parser
									.getAttributeValue(i);
						}
					}
					Log.e("wind", data.getWind().toString());
				} else if ("atmosphere".equals(parser.getName())) {
					int count = parser.getAttributeCount();
					for (int i = 0; i < count; i++) {
						if ("pressure".equals(parser.getAttributeName(i))) {
							data.getAtmosphere().pressure = parser
									.getAttributeValue(i);
						} else if ("rising".equals(parser
								.getAttributeName(i))) {
							data.getAtmosphere().rising = parser
									.getAttributeValue(i);
						} else if ("visibility".equals(parser
								.getAttributeName(i))) {
							data.getAtmosphere().visibility = parser
									.getAttributeValue(i);
						} else if ("humidity".equals(parser
								.getAttributeName(i))) {
							data.getAtmosphere().humidity = parser
									.getAttributeValue(i);
						}
					}
					Log.e("atmosphere", data.getAtmosphere().toString());
				} else if ("astronomy".equals(parser.getName())) {
					int count = parser.getAttributeCount();
					for (int i = 0; i < count; i++) {
						if ("sunset".equals(parser.getAttributeName(i))) {
							data.getAstronomy().sunset = parser
									.getAttributeValue(i);
						} else if ("sunrise".equals(parser
								.getAttributeName(i))) {
							data.getAstronomy().sunrise = parser
									.getAttributeValue(i);
						}
					}
					Log.e("astronomy", data.getAstronomy().toString());
				} else if ("condition".equals(parser.getName())) {
					int count = parser.getAttributeCount();
					for (int i = 0; i < count; i++) {
						if ("date".equals(parser.getAttributeName(i))) {
							data.getCondition().date = parser
									.getAttributeValue(i);
						} else if ("temp".equals(parser.getAttributeName(i))) {
							data.getCondition().temp = parser
									.getAttributeValue(i);
						} else if ("code".equals(parser.getAttributeName(i))) {
							// An empty or absent code is skipped so it does not replace the value
							// already held.
							String temp = parser.getAttributeValue(i);
							if (temp != null && !temp.equals("")) {
								data.getCondition().code = temp;
							}
						} else if ("text".equals(parser.getAttributeName(i))) {
							data.getCondition().text = parser
									.getAttributeValue(i);
						}
					}
					Log.e("condition", data.getCondition().toString());
				} else if ("forecast".equals(parser.getName())) {
					// Every forecast element makes a new Forecast, added in document order, so
					// three forecast tags give three entries.
					Forecast foreCast = new Forecast(data);
					int count = parser.getAttributeCount();
					for (int i = 0; i < count; i++) {
						if ("date".equals(parser.getAttributeName(i))) {
							foreCast.date = parser.getAttributeValue(i);
						} else if ("code".equals(parser.getAttributeName(i))) {
							String temp = parser.getAttributeValue(i);
							if (temp != null && !temp.equals("")) {
								foreCast.code = temp;
							}
						} else if ("text".equals(parser.getAttributeName(i))) {
							foreCast.text = parser.getAttributeValue(i);
						} else if ("high".equals(parser.getAttributeName(i))) {
							foreCast.high = parser.getAttributeValue(i);
						} else if ("low".equals(parser.getAttributeName(i))) {
							foreCast.low = parser.getAttributeValue(i);
						} else if ("day".equals(parser.getAttributeName(i))) {
							foreCast.day = parser.getAttributeValue(i);
						}
					}
					Log.e("forecast", foreCast.toString());
					data.addForecast(foreCast);
				}
				break;

			default:
				break;
			}
		}
		return data;
	}
}
