package com.cytanix.app.weel.search;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer handler of the search screen's helper: the results shown are narrowed to the keyword typed. */
class SearchCallback extends EngineCallback {

	private final WeelSearchActivity activity;

	SearchCallback(WeelSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		activity.resultAdapter.setData(activity.filterByName(activity.keywordEdit.getText().toString(), activity.results));
	}
}
