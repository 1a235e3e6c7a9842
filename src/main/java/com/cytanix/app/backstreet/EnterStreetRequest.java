package com.cytanix.app.backstreet;

import android.content.Context;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.transmit.ins.InsBackStreet;

/**
 * Asks to enter (settle in) the street of the given key: Chain_Street_Entry with the key under 3
 * and the entry type under 739 (0 restock from the buy button, 1 a free entry). The answer is told
 * to the user (send), or handed to a listener (prepare, then submit).
 */
public class EnterStreetRequest extends AbsEnterStreetRequest {

	final Context context;
	final String key;
	final long type;

	public EnterStreetRequest(Context context, String key, long type) {
		this.context = context;
		this.key = key;
		this.type = type;
	}

	@Override
	public void prepare() {
		params.put(3, key);
		params.put(739, type);
	}

	public void send() {
		CytanixMap map = new CytanixMap();
		map.put(3, key);
		map.put(739, type);
		BaseApp.getEngineLoader().submit(2, InsBackStreet.Chain_Street_Entry, map, new EngineCallback() {
			@Override
			public void callbackProcess(int what, CytanixMap data) {
				ToastUtil.toast(what == 0 ? "申请入驻成功" : "申请入驻失败");
			}
		});
	}
}
