/*
 * Callback that delivers a chosen place as a name and an AMap LatLng.
 */
package com.cytanix.app.fishmap.detail;

import com.amap.api.maps.model.LatLng;

public interface PlaceSelectListener {

	/**
	 * 选择位置
	 */
	void onPlaceSelected(String name, LatLng latLng);
	
	
}
