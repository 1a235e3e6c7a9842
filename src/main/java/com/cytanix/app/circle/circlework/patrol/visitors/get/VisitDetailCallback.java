package com.cytanix.app.circle.circlework.patrol.visitors.get;

import cn.cytanix.nemo.logic.model.WorkTargetVisitor;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The visitor's case scene was accepted: the pickup is handed in for that visitor. */
final class VisitDetailCallback extends EngineCallback {

	final PatrolGetDetailVisitorsActivity activity;
	final WorkTargetVisitor visitor;

	VisitDetailCallback(PatrolGetDetailVisitorsActivity activity, WorkTargetVisitor visitor) {
		this.activity = activity;
		this.visitor = visitor;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			activity.submitVisit(visitor);
		}
	}
}
