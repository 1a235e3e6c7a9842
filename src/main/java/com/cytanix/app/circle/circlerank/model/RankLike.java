package com.cytanix.app.circle.circlerank.model;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * A like on a circle post. Byte format choice (an action record of the detail's 738 list): 691 message
 * code, -32750 packed time, -32758 account, -30453 action type (8192 one more like), 338 count.
 */
public class RankLike {
	public long msgCode;
	public long packedTime;
	public long timeMicros;
	public long accountCode;
	public String accountText;
	public int actionType;
	public int count = 1;
	public String itemKey;

	public void parse(int from, CytanixMap map) {
		msgCode = map.getLong(691);
		packedTime = map.getLong(-32750);
		timeMicros = (packedTime & 0xFFFFFFFFL) * 1000 * 1000 + ((packedTime >> 32) & 0xFFFFFL);
		accountCode = map.getLong(-32758);
		accountText = accountCode + "";
		actionType = (int) map.getLong(-30453);
		if (map.getLong(338) > 0) {
			count = (int) map.getLong(338);
		}
	}
}
