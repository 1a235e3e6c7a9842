package com.cytanix.app.circle;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Asks for a user's circle info (its background picture); the reply goes to the callback.
 * Protocol choice: the rank module 25 (1638400), offset 29, 290 the user code; the reply carries
 * the background picture's bytes under 651.
 */
public class CycleInfoLoader {

	static final int INS_CYCLE_INFO = 1638400 + 29;

	public void loadCycleInfo(long userCode, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(290, userCode);
		BaseApp.getEngineLoader().submit(0, INS_CYCLE_INFO, params, callback);
	}
}
