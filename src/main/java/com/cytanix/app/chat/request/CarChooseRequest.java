package com.cytanix.app.chat.request;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/**
 * Chooses the car that parks for the user: the one after the current car in the user's cars (maps, 48 the
 * car), the first after the last. Sent as the privacy option 10 of the second settings (instruction 65554,
 * 739 the option, 48 the car; see setup.IconMenuCallback). A Callback learns the car chosen.
 */
public class CarChooseRequest {

	/** A reply callback that also learns the car chosen. */
	public abstract static class Callback extends EngineCallback {
		protected long car;
	}

	public void choose(long current, ArrayList cars, Object callback) {
		int next = 0;
		for (int i = 0; i < cars.size(); i++) {
			if (((CytanixMap) cars.get(i)).getLong(48) == current) {
				next = (i + 1) % cars.size();
			}
		}
		long car = ((CytanixMap) cars.get(next)).getLong(48);
		if (callback instanceof Callback) {
			((Callback) callback).car = car;
		}
		CytanixMap map = new CytanixMap();
		map.put(739, 10L);
		map.put(48, car);
		BaseApp.getEngineLoader().submit(2, 65554, map, callback);
	}
}
