package cn.cytanix.nemo.logic.data;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/** An activity's card (a CytanixMap encoding: payType 292). */
public class ActivityCard {

	public int payType;

	public void parse(byte[] bytes) {
		CytanixMap m = new CytanixMap(bytes);
		payType = (int) m.getLong(292);
	}
}
