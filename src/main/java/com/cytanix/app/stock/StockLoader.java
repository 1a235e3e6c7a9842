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

	/** 3: the stock of one entity (code under 48) from start (647), count (659) of them. */
	public void query(long code, long start, int count, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(48, code);
		params.put(647, start);
		params.put(659, count);
		BaseApp.getEngineLoader().submit(2, INS_STOCK + 3, params, callback);
	}

	/** 2: invites code (a friend or a group) to the stock of entityCode; flag 3 or 4 as the caller's mode. */
	public void invite(long entityCode, long code, long type, int flag, String title, String content, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(48, code);
		params.put(2048, entityCode);
		params.put(739, type);
		params.put(-30432, (long) flag);
		params.put(256, title);
		params.put(257, content);
		BaseApp.getEngineLoader().submit(2, INS_STOCK + 2, params, callback);
	}
}
