package com.cytanix.app.pool.listener;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Told the result of a step (a dialog, a load) as a map. */
public interface OnMapResultListener {

	void onResult(CytanixMap result);
}
