/*
 * Receives the coordinates of a tap on the map, passed on by MapClickListener.
 */
package com.cytanix.common.bdmap;

import com.amap.api.maps.model.LatLng;

public interface MapClickCallback {
	
	public void onMapClick2(LatLng latlng);
	
}
