package com.cytanix.app.weel;

import android.content.Context;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.transmit.ins.InsWeel;

/**
 * Requests of the fish assets (InsWeel) that several screens share. The parameters use the tags
 * of the prop record query (WeelPropRecordActivity): 700 the account, 680 the item, 48 its class,
 * 647 the start, 659 the count, -30432 the mode.
 */
public final class WeelApi {

	private WeelApi() {
	}

	/** The list of what can be harvested today. */
	public static void load(Context context, Object callback) {
		BaseApp.getEngineLoader().submit(0, InsWeel.WEEL_LIST, new CytanixMap(), callback);
	}

	/** The user's seals. */
	public static void loadSeals(Context context, Object callback) {
		BaseApp.getEngineLoader().submit(2, InsWeel.WEEL_UPLOAD_GETSEAL, new CytanixMap(), callback);
	}

	/** The user's props of the given mode. */
	public static void queryProps(Context context, long accountCode, int mode, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(700, accountCode);
		params.put(-30432, mode);
		BaseApp.getEngineLoader().submit(2, InsWeel.WEEL_LOAD_GETPROP, params, callback);
	}

	/** Harvest records of an account, from start, count rows, of the given mode. */
	public static void queryHavstRecords(Context context, long accountCode, long item, int start, int count,
			int mode, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(700, accountCode);
		params.put(680, item);
		params.put(647, start);
		params.put(659, count);
		params.put(-30432, mode);
		BaseApp.getEngineLoader().submit(2, InsWeel.WEEL_HARVEST, params, callback);
	}

	/** Bank records: account, item, class, start, count, kind and mode as the prop record query takes them. */
	public static void queryBankRecords(Context context, long accountCode, long item, long itemClass, int start,
			int count, long kind, int mode, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(700, accountCode);
		params.put(680, item);
		params.put(48, itemClass);
		params.put(647, start);
		params.put(659, count);
		params.put(739, kind);
		params.put(-30432, mode);
		BaseApp.getEngineLoader().submit(2, InsWeel.WEEL_GET_SHOPSELFACCOUNT, params, callback);
	}

	/** The salt an account got from entities (rebates), from start, of the given mode. */
	public static void queryRebate(Context context, long accountCode, int start, int mode, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(700, accountCode);
		params.put(647, start);
		params.put(-30432, mode);
		BaseApp.getEngineLoader().submit(2, InsWeel.WEEL_GET_ENTITY_SALTAMOUNT, params, callback);
	}

	/** The fish account of a user (what is left, income, pay, shares), from start, of the given mode. */
	public static void queryAccount(Context context, long accountCode, int start, int mode, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(700, accountCode);
		params.put(647, start);
		params.put(-30432, mode);
		BaseApp.getEngineLoader().submit(2, InsWeel.WEEL_GET_SHOPACCOUNT, params, callback);
	}

	/** Takes back the user's fish. */
	public static void recycleFish(Context context, long accountCode, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(700, accountCode);
		BaseApp.getEngineLoader().submit(2, InsWeel.WEEL_RECYCLE, params, callback);
	}
}
