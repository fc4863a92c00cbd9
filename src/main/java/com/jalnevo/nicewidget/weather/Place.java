/*
 * Holds one place as a plain mutable value: an identifier string, country, locality, admin name
 * and rank, plus the last shown temperature and icon. The place parser fills the identifier,
 * country and locality. No field is validated or required.
 */
package com.jalnevo.nicewidget.weather;

public final class Place {
	private String woeid = null;
	private String country = null;
	private String locality = null;
	private int rank = 0;
	private String admin;
	/** The last shown temperature with its unit (e.g. "21°C") and weather icon, saved with the place. */
	private String temperature;
	private int icon;

	public final void setRank(int rank) {
		this.rank = rank;
	}

	public final int getRank() {
		return rank;
	}

	public final void setAdmin(String admin) {
		this.admin = admin;
	}

	public final String getAdmin() {
		return admin;
	}

	public final void setWoeid(String woeid) {
		this.woeid = woeid;
	}

	public final String getWoeid() {
		return woeid;
	}

	public final void setCountry(String country) {
		this.country = country;
	}

	public final String getCountry() {
		return country;
	}

	public final void setLocality(String locality) {
		this.locality = locality;
	}

	public final String getLocality() {
		return locality;
	}

	public final void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	public final String getTemperature() {
		return temperature;
	}

	public final void setIcon(int icon) {
		this.icon = icon;
	}

	public final int getIcon() {
		return icon;
	}

	@Override
	public final String toString() {
		// Joins the fields with no separator and prints null ones as "null". For example, woeid
		// "2", country "X", locality "Y", rank 0 and no admin give "2XY0null".
		StringBuilder sb = new StringBuilder();
		sb.append(woeid);
		sb.append(country);
		sb.append(locality);
		sb.append(rank);
		sb.append(admin);
		return sb.toString();
	}
}
