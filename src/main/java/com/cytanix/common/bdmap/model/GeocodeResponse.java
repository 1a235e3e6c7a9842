/*
 * Gson target for a geocoding response's results array, which starts empty so an absent field
 * yields an empty list.
 */
package com.cytanix.common.bdmap.model;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GeocodeResponse {
	
	@SerializedName("results")
	private List<GeocodeResult2> results = new ArrayList<GeocodeResult2>();

	public final List<GeocodeResult2> getResults() {
		return this.results;
	}
}
