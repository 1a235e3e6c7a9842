package com.cytanix.app.chat.trace;

import android.content.Intent;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.daemon.TraceService;

/** The trace was ended: the recorder stops (a task room's trace is handed in by it), and the state is shown again. */
final class EndTraceCallback extends EngineCallback {

	final ChatTraceActivity activity;
	final boolean end;

	EndTraceCallback(ChatTraceActivity activity, boolean end) {
		this.activity = activity;
		this.end = end;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0) {
			activity.toast("结束轨迹失败");
			return;
		}
		if (end) {
			activity.startService(new Intent(activity, TraceService.class).putExtra("trace_end", true));
		} else {
			activity.stopService(new Intent(activity, TraceService.class));
		}
		activity.stopTimer();
		activity.loadTrace();
	}
}
