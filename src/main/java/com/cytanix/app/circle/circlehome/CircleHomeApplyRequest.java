package com.cytanix.app.circle.circlehome;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Neighbourhood (home circle) requests, the same ones the home screens also send by hand: the
 * list of one kind is 3473409 with -30432 type and -30439 kind. The reply goes to the callback.
 */
public class CircleHomeApplyRequest {

	public void request(int type, int subType, Object callback) {
		CytanixMap param = new CytanixMap();
		param.put(-30432, type);
		param.put(-30439, subType);
		BaseApp.getEngineLoader().submit(2, 3473409, param, callback);
	}
}
