/*
 * Holds a simplified view of an AMap location: a short nearby description, whole-degree
 * coordinates and administrative names.
 */
package com.cytanix.common.bdmap.model;

import android.os.Bundle;

import com.amap.api.location.AMapLocation;

public final class LocationInfo {
	
	public boolean loaded = false;
	public boolean valid = false;
	public String description = "";
	public int intLongitude = 0;
	public int intLatitude = 0;
	
	public String city;
	public String province;
	public String district;
	public String street;
	
	private static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}
	
	public final void applyLocation(AMapLocation amapLocation) {
		Bundle bundle = amapLocation.getExtras();
		String desc = "";
		if (bundle != null) {
			desc = bundle.getString("desc", "");
			// The province and city removed here are those from the previous call, since the
			// fields are updated only below; null names remove nothing.
			desc = desc.replace(nullToEmpty(this.province), "");
			desc = desc.replace(nullToEmpty(this.city), "");
			desc = desc.replace(" ", "");
			desc += "附近";
		}
		this.description = desc;
		// The cast truncates toward zero: 116.9 becomes 116 and -33.7 becomes -33.
		this.intLongitude = (int) amapLocation.getLongitude();
		this.intLatitude = (int) amapLocation.getLatitude();
		this.province = amapLocation.getProvince();
		this.city = amapLocation.getCity();
		this.district = amapLocation.getDistrict();
	}
	
	public final boolean isDescriptionEmpty() {
		return (this.description == null) || (this.description.equals(""));
	}
}
