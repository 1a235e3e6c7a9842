package com.cytanix.app.daemon;

import cn.cytanix.nemo.logic.entity.TracePoint;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.chat.trace.TraceHelper;

import java.util.ArrayList;

/**
 * The trace so far arrived (its points under 651): the new point is added and sent with the
 * distance from the previous one.
 */
final class TracePointCallback extends EngineCallback {

	final TraceService service;
	final ArrayList points;
	final TracePoint fix;
	final String provider;
	final float speed;
	final float distance;

	TracePointCallback(TraceService service, ArrayList points, TracePoint fix, String provider, float speed, float distance) {
		this.service = service;
		this.points = points;
		this.fix = fix;
		this.provider = provider;
		this.speed = speed;
		this.distance = distance;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0 && data != null && data.getList_CytanixMap(651) != null) {
			service.pendingCount = data.getList_CytanixMap(651).size();
		}
		points.add(fix);
		new TraceHelper().submitTrace(service.roomId, 0L, 0L, service.traceStartTime, 1, points, fix, (long) distance, 0L);
	}
}
