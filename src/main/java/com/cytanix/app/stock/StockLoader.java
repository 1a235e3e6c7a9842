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

	/** 4: the stock state of one entity (code under 48). Protocol choice: the next free number of module 42. */
	public void requestStockDetail(long code, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(48, code);
		BaseApp.getEngineLoader().submit(2, INS_STOCK + 4, params, callback);
	}

	/**
	 * One entity's page (code under 48). Protocol choice: the next free numbers of module 42:
	 * 5 its detail, 6 its figures, 7 the sign-in state (start 647, count 659), 8 the awards to
	 * collect, 9 its boats (start 647, count 659, 739 kind), 10 its headline, 11 signing in,
	 * 12 collecting the awards.
	 */
	public void queryEntityDetail(long code, Object callback) {
		submitFor(code, 5, callback);
	}

	public void queryEntityStat(long code, Object callback) {
		submitFor(code, 6, callback);
	}

	public void querySignStatus(long code, long start, int count, Object callback) {
		submitPage(code, start, count, 7, callback);
	}

	public void queryAwards(long code, Object callback) {
		submitFor(code, 8, callback);
	}

	public void queryBoatList(long code, int start, int count, int kind, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(48, code);
		params.put(647, start);
		params.put(659, count);
		params.put(739, kind);
		BaseApp.getEngineLoader().submit(0, INS_STOCK + 9, params, callback);
	}

	public void queryNews(long code, Object callback) {
		submitFor(code, 10, callback);
	}

	public void sign(long code, Object callback) {
		submitFor(code, 11, callback);
	}

	public void receiveAwards(long code, Object callback) {
		submitFor(code, 12, callback);
	}

	/**
	 * One entity's holding screen (code under 48). Protocol choice: the next free numbers of module
	 * 42: 13 the user's holding (start 647), 14 the stock summary (the row's 783, 259 and 25 as given),
	 * 15 the level change seen (-30432 the change), 16 the holding's details (start 647, count 659),
	 * 17 the entity's hot event.
	 */
	public void getHolding(long code, long start, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(48, code);
		params.put(647, start);
		BaseApp.getEngineLoader().submit(0, INS_STOCK + 13, params, callback);
	}

	public void getSummary(long code, int a, int b, int c, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(48, code);
		params.put(783, a);
		params.put(259, b);
		params.put(25, c);
		BaseApp.getEngineLoader().submit(0, INS_STOCK + 14, params, callback);
	}

	public void confirmLevelChange(long code, int change, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(48, code);
		params.put(-30432, change);
		BaseApp.getEngineLoader().submit(0, INS_STOCK + 15, params, callback);
	}

	public void getDetails(long code, long start, int count, Object callback) {
		submitPage(code, start, count, 16, callback);
	}

	public void getHot(long code, Object callback) {
		submitFor(code, 17, callback);
	}

	private void submitPage(long code, long start, int count, int ins, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(48, code);
		params.put(647, start);
		params.put(659, count);
		BaseApp.getEngineLoader().submit(0, INS_STOCK + ins, params, callback);
	}

	private void submitFor(long code, int ins, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(48, code);
		BaseApp.getEngineLoader().submit(0, INS_STOCK + ins, params, callback);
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
