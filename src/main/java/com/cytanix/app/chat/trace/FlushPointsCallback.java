package com.cytanix.app.chat.trace;

import cn.cytanix.nemo.logic.model.TracePoint;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The stretch's points were handed in: the end point follows. */
final class FlushPointsCallback extends EngineCallback {

	final ChatTraceActivity activity;
	final TracePoint point;
	final boolean end;

	FlushPointsCallback(ChatTraceActivity activity, TracePoint point, boolean end) {
		this.activity = activity;
		this.point = point;
		this.end = end;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			activity.sendTracePoint(point, end);
		} else {
			activity.toast("结束轨迹失败");
		}
	}
}
