package com.cytanix.app.circle.circlework.patrol.visitors.get;

import cn.cytanix.nemo.logic.model.WorkTargetVisitor;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** A handed-in pickup leaves the list. */
final class VisitSubmitCallback extends EngineCallback {

	final PatrolGetDetailVisitorsActivity activity;
	final WorkTargetVisitor visitor;

	VisitSubmitCallback(PatrolGetDetailVisitorsActivity activity, WorkTargetVisitor visitor) {
		this.activity = activity;
		this.visitor = visitor;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			activity.visitors.remove(visitor);
			activity.visitorAdapter.notifyDataSetChanged();
			activity.toast("领取成功");
		} else {
			activity.toast("领取失败");
		}
	}
}
