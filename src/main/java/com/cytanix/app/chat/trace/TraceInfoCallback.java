package com.cytanix.app.chat.trace;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The trace's data arrived and goes to the screen. */
final class TraceInfoCallback extends EngineCallback {

	final ChatTraceActivity activity;

	TraceInfoCallback(ChatTraceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		activity.onTraceInfo(data, what);
	}
}
