package com.cytanix.app.circle.circlework.entityselect;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** After a work-circle change, the organisations (list under 651, code 368) become the selectable ones. */
final class CircleWorkCallback extends EngineCallback {

	final CircleWorkEntitySelectActivity activity;

	CircleWorkCallback(CircleWorkEntitySelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		activity.pullView.onPullDownRefreshComplete();
		if (what != 0 || data == null) {
			return;
		}
		activity.selectedList.clear();
		activity.selectedList.addAll(EntityLists.toEntities(data));
		activity.entitySelect.setEntity(activity.selectedList);
		activity.refreshSelected();
	}
}
