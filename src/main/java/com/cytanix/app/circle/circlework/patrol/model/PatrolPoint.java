package com.cytanix.app.circle.circlework.patrol.model;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * An item dropped around a patrol spot: its owner and item code (which fetch its details), its
 * type (32 and 33 are paid items opened in the mall by targetCode), its place in millionths of a
 * degree and its distance from the user in metres.
 * Protocol choice: an answer row holds the owner under 48, the item under 691, the type under
 * 662, the target under 698, the place under 178/177 and the distance under 712.
 */
public class PatrolPoint {

	public long ownerCode;
	public long itemCode;
	public int type;
	public long targetCode;
	public long latitude;
	public long longitude;
	public long distance;

	public void parse(CytanixMap map) {
		ownerCode = map.getLong(48);
		itemCode = map.getLong(691);
		type = (int) map.getLong(662);
		targetCode = map.getLong(698);
		latitude = map.getLong(178);
		longitude = map.getLong(177);
		distance = map.getLong(712);
	}
}
