package com.cytanix.app.chat.trace;

import android.content.Intent;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.daemon.TraceService;

/** The trace was paused: the recorder stops and the state is shown. */
final class PauseTraceCallback extends EngineCallback {

	final ChatTraceActivity activity;

	PauseTraceCallback(ChatTraceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0) {
			activity.toast("暂停轨迹失败");
			return;
		}
		activity.stopService(new Intent(activity, TraceService.class));
		activity.loadTrace();
	}
}
