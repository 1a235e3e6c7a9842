package com.cytanix.app.chat.trace;

import android.content.Intent;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.amap.api.maps.model.LatLng;
import com.cytanix.app.daemon.LocationState;
import com.cytanix.app.daemon.TraceService;

/** The trace was started: its start time is kept, the recorder starts and the state is shown. */
final class StartTraceCallback extends EngineCallback {

	final ChatTraceActivity activity;
	final LatLng firstLatLng;

	StartTraceCallback(ChatTraceActivity activity, LatLng firstLatLng) {
		this.activity = activity;
		this.firstLatLng = firstLatLng;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0) {
			activity.toast("开始轨迹失败");
			return;
		}
		LocationState.setStartTime(System.currentTimeMillis());
		activity.startService(new Intent(activity, TraceService.class));
		activity.startPoint = firstLatLng;
		activity.loadTrace();
	}
}
