package com.cytanix.app.chat.face.fishcanon;

import android.content.Context;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.transmit.ins.InsWeel;

/** The dictionary's other faces: the account's dictionary list (as FishCanonUsingSource) in mode 0. */
public class FishCanonOtherSource {

	public FishCanonOtherSource(Context context) {
	}

	/** Asks for the other faces; the answer goes to callback. */
	void load(Object callback) {
		CytanixMap params = new CytanixMap();
		params.put(-30432, 0L);
		BaseApp.getEngineLoader().submit(0, InsWeel.WEEL_DICTIONARYLIST, params, callback);
	}
}
