package com.cytanix.app.stock;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Requests of the merchant stock market through the engine. The tree holds no command list for
 * it, so they use module 42 (free in the engine's list; 37 and 38 are the net's and the pool's): 1 the entities the user holds stock of,
 * a page at a time (start under 647, count under 659).
 */
public class StockLoader {

	static final int INS_STOCK = 42 * 65536;

	public void queryEntityList(int start, int count, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(647, start);
		params.put(659, count);
		BaseApp.getEngineLoader().submit(2, INS_STOCK + 1, params, callback);
	}
}
