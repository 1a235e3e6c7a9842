package com.cytanix.app.daemon;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The room's trace was handed in: the trace service is done. */
final class TraceSubmitCallback extends EngineCallback {

	final TraceService service;

	TraceSubmitCallback(TraceService service) {
		this.service = service;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		service.stopSelf();
	}
}
