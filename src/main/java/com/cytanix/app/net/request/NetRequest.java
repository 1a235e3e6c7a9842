package com.cytanix.app.net.request;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.net.data.DataLoader;
import com.cytanix.app.net.model.NetPostRequest;

/**
 * Requests of the fish net through the engine. The tree holds no command list for the nets, so
 * they use module 37 (free in the engine's list) with the caller's type as the command number:
 * 1 the user's net settings, 2 the visitors, 3 the nets near the user, 4 the remind switch,
 * 5 a push at a place, 6 the user's net harvests, 7 the user's net pushes (the visitor pages),
 * 8 sunning a net.
 */
public class NetRequest {

	static final int INS_NET = 37 * 65536;

	/** One answer for the type, no parameters (type 2 also gives the dragon-boat element roles). */
	public void query(int type, Object callback) {
		BaseApp.getEngineLoader().submit(1, INS_NET + type, new CytanixMap(), callback);
	}

	/** The next page of a list: the loader's count of rows so far goes under tag 48. */
	public void queryList(int type, DataLoader loader, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(48, (long) loader.getList().size());
		BaseApp.getEngineLoader().submit(0, INS_NET + type, params, callback);
	}

	/** Pushes a net at the request's place (millionths of degrees under 706 and 707). */
	public void push(NetPostRequest request, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(706, request.latitudeE6);
		params.put(707, request.longitudeE6);
		BaseApp.getEngineLoader().submit(1, INS_NET + 5, params, callback);
	}

	/**
	 * Sends a value for one net (the sun screen: type 8, its minutes). Protocol choice: the net's code
	 * under 739 as in request(int, long, Object), the value under 662 (the count tag of the back-street requests).
	 */
	public void submit(int type, long code, long value, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(739, code);
		params.put(662, value);
		BaseApp.getEngineLoader().submit(2, INS_NET + type, params, callback);
	}

	/** The user's net settings and pushes (type 1). */
	public void requestInfo(Object callback) {
		query(1, callback);
	}

	/** One value for the type: the remind switch (4) or an entity's pushes (1); the value goes under tag 739. */
	public void request(int type, long value, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(739, value);
		BaseApp.getEngineLoader().submit(1, INS_NET + type, params, callback);
	}
}
