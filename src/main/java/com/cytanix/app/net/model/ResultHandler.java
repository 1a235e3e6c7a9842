package com.cytanix.app.net.model;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/**
 * Reads the nets of an answer: a list of maps under 651, each with the code under 48, the place
 * under 706/707 and the distance under 712. Protocol choice: the level under 662 (the level tag of
 * the nearby users), the durability under 709 and the sun time in ms under 711.
 */
public class ResultHandler {

	public ArrayList<NetSpot> parse(CytanixMap data) {
		ArrayList<NetSpot> spots = new ArrayList<NetSpot>();
		ArrayList list = data == null ? null : data.getList_CytanixMap(651);
		if (list == null) {
			return spots;
		}
		for (Object o : list) {
			CytanixMap map = (CytanixMap) o;
			NetSpot spot = new NetSpot();
			spot.code = map.getLong(48);
			spot.latitudeE6 = map.getLong(706);
			spot.longitudeE6 = map.getLong(707);
			spot.distance = map.getLong(712);
			spot.level = (int) map.getLong(662);
			spot.durability = (int) map.getLong(709);
			spot.sunTime = map.getLong(711);
			spots.add(spot);
		}
		return spots;
	}
}
