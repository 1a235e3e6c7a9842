package com.cytanix.app.weel;

import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.transmit.ins.InsWeel;

import com.cytanix.app.widgets.BaseActivity2;

/** Base of the wallet (weel) screens. */
public class WeelBaseActivity extends BaseActivity2 {

	/** The user's fish assets list of the given type (mode under -30432); type 2 carries the red points too. */
	protected void queryWeelInfo(int type, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(-30432, type);
		submit(2, InsWeel.WEEL_LIST, params, callback);
	}

	/** The state of one seal (its code under 48). */
	protected void requestSealInfo(long code, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(48, code);
		submit(2, InsWeel.WEEL_GET_SEAL_STATUS, params, callback);
	}

	/** The user's silver (salt) fish from entities: account, start, count and mode as the prop record query takes them. */
	protected void loadSilverList(long accountCode, int start, int count, int mode, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(700, accountCode);
		params.put(647, start);
		params.put(659, count);
		params.put(-30432, mode);
		submit(2, InsWeel.WEEL_LOAD_GETSALT, params, callback);
	}

	/** The records of the user's silver fish. */
	protected void loadSilverRecords(Object callback) {
		submit(2, InsWeel.WEEL_GET_RoamFecord, new CytanixMap(), callback);
	}

	/** The bit fish records of the given type (0 income, else pay, under 739), of the given mode (-30432). */
	protected void queryRecords(int type, int length, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(739, type);
		params.put(-30432, length);
		submit(2, InsWeel.WEEL_LIST_BIT, params, callback);
	}

	/** Gives a silver fish (type 0, the entity under 48) or bit fish from sender (700) to receiver (739). */
	protected void requestGiveSilver(long sender, long receiver, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(48, sender);
		params.put(739, receiver);
		submit(2, InsWeel.WEEL_FISH_INS_SALTEX, params, callback);
	}

	/** What sender (48) can give to the given one (739): the answer names the fish. */
	protected void requestGiveDetail(long sender, long given, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(48, sender);
		params.put(739, given);
		submit(2, InsWeel.WEEL_CHAIN_BIT_GET, params, callback);
	}

	/** The silver (salt) weight an entity (48) holds for a member (700). */
	protected void loadWeight(long entity, long member, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(48, entity);
		params.put(700, member);
		submit(2, InsWeel.WEEL_GET_ENTITY_SALTAMOUNT, params, callback);
	}
}
