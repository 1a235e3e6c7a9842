package com.cytanix.app.mydiary.weather;

import android.content.Context;

/**
 * Stand-in: the city-code database of the outside weather service (a location name to the city
 * code its forecasts are asked by). The tree holds no such database, so no location has a code.
 */
public class WeatherKeyDb {

	public WeatherKeyDb(Context context) {
	}

	public void open() {
	}

	/** The city code of the location: none, as the database is missing. */
	public String getLocationCode(String location) {
		return null;
	}

	public void close() {
	}
}
