package com.cytanix.app.stock;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The entity's detail arrived: its running event (name under 256, source under 698) is shown; the pull ends. */
final class StockDetailCallback extends EngineCallback {

	final EntityDetailActivity activity;

	StockDetailCallback(EntityDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		activity.refreshView.onPullDownRefreshComplete();
		if (what == 0 && data != null) {
			activity.sourceCode = data.getLong(698);
			if (data.getString(256) != null) {
				activity.activityNameTv.setText(data.getString(256));
			}
		}
	}
}
