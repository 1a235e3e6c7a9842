package com.cytanix.app.circle.circlework.request;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * A work-circle listing query (2228225): -30432 type, 739 kind, 2577 sub code, 368 entity, 661
 * the asking account. The reply goes to the callback.
 */
public class WorkQueryUtil {

	public void query(int type, int kind, int subCode, long entityCode, long account, Object callback) {
		CytanixMap param = new CytanixMap();
		param.put(-30432, type);
		param.put(739, kind);
		param.put(2577, subCode);
		param.put(368, entityCode);
		param.put(661, account);
		BaseApp.getEngineLoader().submit(0, 2228225, param, callback);
	}
}
