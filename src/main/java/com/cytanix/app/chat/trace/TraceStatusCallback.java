package com.cytanix.app.chat.trace;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The trace's state arrived and goes to the screen. */
final class TraceStatusCallback extends EngineCallback {

	final ChatTraceActivity activity;

	TraceStatusCallback(ChatTraceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		activity.onTraceStatus(data, what);
	}
}
