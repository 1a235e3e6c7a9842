package com.cytanix.app.circle.circlework.entityselect;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The organisations of the asked kind (list under 651, code 368) become the selectable ones. */
final class EntitiesCallback extends EngineCallback {

	final CircleWorkEntitySelectActivity activity;

	EntitiesCallback(CircleWorkEntitySelectActivity activity) {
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
