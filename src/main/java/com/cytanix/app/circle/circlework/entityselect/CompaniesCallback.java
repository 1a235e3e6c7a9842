package com.cytanix.app.circle.circlework.entityselect;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.circle.circlework.model.EntityInfo;

import java.util.ArrayList;

/** The companies joined (code 368 of each row under 651) replace the listed ones. */
final class CompaniesCallback extends EngineCallback {

	final CircleWorkFromSelectActivity activity;

	CompaniesCallback(CircleWorkFromSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		activity.pullView.onPullDownRefreshComplete();
		if (what != 0 || data == null) {
			return;
		}
		activity.companyList.clear();
		ArrayList entities = EntityLists.toEntities(data);
		for (int i = 0; i < entities.size(); i++) {
			activity.companyList.add(Long.valueOf(((EntityInfo) entities.get(i)).entityCode));
		}
		activity.adapter.notifyDataSetChanged();
	}
}
