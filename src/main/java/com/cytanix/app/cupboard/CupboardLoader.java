package com.cytanix.app.cupboard;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.transmit.ins.InsInfo;

import java.util.ArrayList;

/**
 * Loads the information of each item of a list (maps, code 48) by its code (INFO_NAME: code
 * under 48, -30432 3, as the stock screens ask it) and hands each answer to the callback with its
 * code. After release no answer is handed on.
 */
public class CupboardLoader {

	/** Told of one item's information. */
	public interface Callback {
		void onItemLoaded(long code, CytanixMap info);
	}

	private Callback callback;

	public CupboardLoader(Callback callback) {
		this.callback = callback;
	}

	public void load(ArrayList items) {
		for (Object item : items) {
			final long code = ((CytanixMap) item).getLong(48);
			CytanixMap params = new CytanixMap();
			params.put(48, code);
			params.put(-30432, 3L);
			BaseApp.getEngineLoader().submit(0, InsInfo.INFO_NAME, params, new EngineCallback() {
				@Override
				public void callbackProcess(int result, CytanixMap data) {
					if (callback != null && result == 0 && data != null) {
						callback.onItemLoaded(code, data);
					}
				}
			});
		}
	}

	public void release() {
		callback = null;
	}
}
