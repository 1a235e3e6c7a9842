package com.cytanix.app.circle.circlework.patrol;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.circle.circlework.patrol.model.PatrolPoint;

/** An item's details arrived: its menu is shown; without them a toast says so. */
final class PointDetailCallback extends EngineCallback {

	final PatrolSelectorDetailActivity activity;
	final PatrolPoint point;

	PointDetailCallback(PatrolSelectorDetailActivity activity, PatrolPoint point) {
		this.activity = activity;
		this.point = point;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			activity.showPopup(point);
		} else {
			activity.toast("获取数据未成功");
		}
	}
}
