package com.cytanix.app.awawds.common;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.transmit.ins.InsAward;

/**
 * Award requests.
 * Protocol choice: the awards hung on a wall go as Award_Public with -30432 the type, 368 the
 * wall, 692 the range, 48 the source, 656 the page, 669 the count, 661 the account and 789 the
 * status; the awards come back as rows under 651.
 */
public class AwardEngine {

	public void loadWallAwards(int type, long wallCode, int rangeType, long sourceCode, int page, int count,
			long accountCode, int status, Object callback) {
		CytanixMap data = new CytanixMap();
		data.put(-30432, type);
		data.put(368, wallCode);
		data.put(692, rangeType);
		data.put(48, sourceCode);
		data.put(656, page);
		data.put(669, count);
		data.put(661, accountCode);
		data.put(789, status);
		BaseApp.getEngineLoader().submit(0, InsAward.Award_Public, data, callback);
	}
}
