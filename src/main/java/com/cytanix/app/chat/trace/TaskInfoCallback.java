package com.cytanix.app.chat.trace;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The task trace's data arrived and goes to the screen. */
final class TaskInfoCallback extends EngineCallback {

	final ChatTraceActivity activity;

	TaskInfoCallback(ChatTraceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		activity.onTraceInfo(data, what);
	}
}
