package com.cytanix.app.chat.trace;

import android.content.Intent;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.daemon.TraceService;

/** The trace goes on: the recorder starts again and the state is shown. */
final class ContinueTraceCallback extends EngineCallback {

	final ChatTraceActivity activity;

	ContinueTraceCallback(ChatTraceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0) {
			activity.toast("继续轨迹失败");
			return;
		}
		activity.startService(new Intent(activity, TraceService.class));
		activity.loadTrace();
	}
}
