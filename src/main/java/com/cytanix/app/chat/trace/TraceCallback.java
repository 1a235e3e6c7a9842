package com.cytanix.app.chat.trace;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Told of a route trace's data (its event and figures) and of its state (points, totals), each with the answer's result code. */
public interface TraceCallback {

	void onTraceInfo(CytanixMap map, int rc);

	void onTraceStatus(CytanixMap map, int rc);
}
