/*
 * Orders CardInfo objects by straight-line distance from a fixed point, nearest first, using
 * AMapUtils.calculateLineDistance.
 */
package com.cytanix.util.data;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.cytanix.util.struct.gamedata.CardInfo;

import java.util.Comparator;

final class DistanceComparator implements Comparator {
	LatLng origin;
	
	public DistanceComparator(double latitude, double longitude) {
		this.origin = new LatLng(latitude, longitude);
	}
	@Override
	public final int compare(Object object, Object another) {
		int result = 0;
		CardInfo information = (CardInfo) object;
		CardInfo corInfo = (CardInfo) another;
		// 坐标以百万分之一度存储
		LatLng destination = new LatLng(information.latitude / Math.pow(10, 6), information.longitude / Math.pow(10, 6));
		LatLng corDest = new LatLng(corInfo.latitude / Math.pow(10, 6), corInfo.longitude / Math.pow(10, 6));
		// Only the sign of the difference matters, so equal distances give 0. For example, a
		// stored latitude of 39904200 becomes 39.9042.
		float distance = AMapUtils.calculateLineDistance(origin, destination)  - AMapUtils.calculateLineDistance(origin, corDest);
		if (distance > 0) {
			result = 1;
		} else if (distance < 0) {
			result = -1;
		}
		return result;
	}
}
