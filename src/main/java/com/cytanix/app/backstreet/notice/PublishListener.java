package com.cytanix.app.backstreet.notice;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.circle.circlehook.publish.ElementRoleLoader;

import java.util.ArrayList;

/**
 * The visitors screen's shops follow the loader's codes: each becomes a row of the shop picker
 * (code under 691, as the picker reads it); the first shop is shown while none is picked.
 */
final class PublishListener implements ElementRoleLoader.Callback {

	final BackStreetNoticeVisitorsActivity activity;

	PublishListener(BackStreetNoticeVisitorsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(ElementRoleLoader loader) {
		ArrayList codes = new ArrayList();
		loader.load(codes);
		activity.entityList.clear();
		for (int i = 0; i < codes.size(); i++) {
			CytanixMap shop = new CytanixMap();
			shop.put(691, (Long) codes.get(i));
			activity.entityList.add(shop);
		}
		if (activity.entityCode == 0 && !codes.isEmpty()) {
			activity.entityCode = (Long) codes.get(0);
			CytanixApp.getInfoLoader().setName(activity.titleText, activity.entityCode, 0.0F);
			activity.loadVisitors(activity.entityCode);
		}
	}
}
