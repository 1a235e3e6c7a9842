package com.cytanix.app.widgets;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.BaseActivity;
import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Base of the engine-side (N) screens: BaseActivity (mApplication, loading modes SHOW_*) plus
 * submit, which sends an engine instruction for this screen. The callback (a LogicCallback such
 * as an EngineCallback, an IResponseCallback, or null) runs start, process and finish on this
 * screen's thread.
 */
public class BaseActivity2 extends BaseActivity {

	public void submit(int loadingMode, int ins, CytanixMap params, Object callback) {
		BaseApp.getEngineLoader().submit(loadingMode, ins, params, callback);
	}

	public void toast(String text) {
		ToastUtil.toast(text);
	}

	/**
	 * A page of an account's fish kids (the gift screens). Protocol choice: instruction
	 * 19*65536+2 of the gift module (its detail fetch is +31), the account under 5, the list type
	 * under 739, the last code so far under 48 and the count so far under 662; rows come under 651.
	 */
	public void loadGiftList(long accountCode, int type, long lastCode, int count, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(5, accountCode);
		params.put(739, type);
		params.put(48, lastCode);
		params.put(662, count);
		submit(SHOW_NO_LOADING, 1245186, params, callback);
	}

	/** A page of the user's friends' fish kids: as loadGiftList, instruction 19*65536+3, no account. */
	public void loadFriendGiftList(int type, long lastCode, int count, Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(739, type);
		params.put(48, lastCode);
		params.put(662, count);
		submit(SHOW_NO_LOADING, 1245187, params, callback);
	}
}
