package com.cytanix.app.chat.face.fishcanon;

import android.content.Context;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.transmit.ins.InsWeel;

/**
 * The dictionary's faces in use: the account's dictionary list (InsWeel.WEEL_DICTIONARYLIST, the
 * fish assets' dictionary requests the member screen's WEEL_GET_DICTIONARY_FISHNUM belongs to),
 * asked in mode 1 (under -30432, as the fish assets' lists take their mode).
 */
public class FishCanonUsingSource {

	public FishCanonUsingSource(Context context) {
	}

	/** Asks for the faces in use; the answer goes to callback. */
	void load(Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(-30432, 1L);
		BaseApp.getEngineLoader().submit(0, InsWeel.WEEL_DICTIONARYLIST, params, callback);
	}
}
