/*
 * One geocoding result; Gson fills only formatted_address and ignores the other JSON fields.
 */
package com.cytanix.common.bdmap.model;

import com.google.gson.annotations.SerializedName;

public final class GeocodeResult2 {

	@SerializedName("formatted_address")
	private String formattedAddress;

	public final String getFormattedAddress() {
		return this.formattedAddress;
	}

}
