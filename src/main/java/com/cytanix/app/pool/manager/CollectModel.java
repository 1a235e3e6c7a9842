package com.cytanix.app.pool.manager;

import android.app.Activity;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * The pool's requests through the engine. The tree holds no command list for the pool, so they use
 * module 38 (free in the engine's list): 1 a pool's detail, 2 its actions, 3 the pools the user
 * collected, 4 collect a pool, 5 create an action, 6 the user's pack summary, 7 a list of the pack
 * (kind 0 pods, 1 equipment), 8 fishing records (kind 0 of the pool, 1 the user's), 9 delete the
 * user's records, 10 the history of an action's records. The pool code goes under tag 2052, as the pool's pushes carry it.
 */
public class CollectModel {

	static final int INS_POOL = 38 * 65536;

	private Activity activity;

	public CollectModel(Activity activity) {
		this.activity = activity;
	}

	private void submit(int loadingMode, int ins, CytanixMap params, Object callback) {
		if (activity != null) {
			BaseApp.getEngineLoader().submit(loadingMode, INS_POOL + ins, params, callback);
		}
	}

	public void loadPoolDetail(long poolCode, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(2052, poolCode);
		submit(0, 1, params, callback);
	}

	/** Actions of the pool from the start-th on. */
	public void loadPoolActions(long poolCode, int start, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(2052, poolCode);
		params.put(48, (long) start);
		submit(1, 2, params, callback);
	}

	public void loadCollectInfo(Object callback) {
		submit(0, 3, new CytanixMap(), callback);
	}

	public void collectPool(long poolCode, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(2052, poolCode);
		submit(1, 4, params, callback);
	}

	/** Creates an action named name (tag 290) in the user's pool. */
	public void createAction(String name, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(290, name);
		submit(1, 5, params, callback);
	}

	public void loadPackInfo(long accountCode, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(5, accountCode);
		submit(0, 6, params, callback);
	}

	public void loadPack(int kind, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(739, (long) kind);
		submit(0, 7, params, callback);
	}

	public void loadRecords(long poolCode, int kind, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(2052, poolCode);
		params.put(739, (long) kind);
		submit(0, 8, params, callback);
	}

	public void deleteRecords(Object callback) {
		submit(1, 9, new CytanixMap(), callback);
	}

	/** count records of the action from start on, of the given kind. */
	public void loadHistoryRecords(long poolCode, long actionId, int start, int count, int kind, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(2052, poolCode);
		params.put(48, actionId);
		params.put(706, (long) start);
		params.put(707, (long) count);
		params.put(739, (long) kind);
		submit(0, 10, params, callback);
	}

	/** After this no request goes out. */
	public void release() {
		activity = null;
	}
}
