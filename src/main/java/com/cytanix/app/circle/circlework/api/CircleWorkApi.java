package com.cytanix.app.circle.circlework.api;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Work-circle entity queries, the same requests the screens also send by hand: with an int second
 * argument the entities of one kind (2228233, -30432 type, -30439 kind), with a long one the entity
 * of that code (2228234, -30432 type, 368 code). applyJoin sends a join application the way the
 * invitation form does (2228236, -30432 0). The reply goes to the callback.
 */
public class CircleWorkApi {

	public void request(int type, int egType, Object callback) {
		CytanixMap param = new CytanixMap();
		param.put(-30432, type);
		param.put(-30439, egType);
		BaseApp.getEngineLoader().submit(1, 2228233, param, callback);
	}

	public void request(int type, long entityCode, Object callback) {
		CytanixMap param = new CytanixMap();
		param.put(-30432, type);
		param.put(368, entityCode);
		BaseApp.getEngineLoader().submit(2, 2228234, param, callback);
	}

	public void applyJoin(long entityCode, String apply, long phone, String name, Object callback) {
		CytanixMap param = new CytanixMap();
		param.put(-30432, 0L);
		param.put(792, entityCode);
		param.put(4, phone);
		param.put(256, name);
		param.put(718, apply);
		BaseApp.getEngineLoader().submit(3, 2228236, param, callback);
	}
}
