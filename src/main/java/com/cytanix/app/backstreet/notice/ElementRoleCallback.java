package com.cytanix.app.backstreet.notice;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

import com.cytanix.app.circle.circlehook.publish.ElementRoleLoader;

/**
 * Keeps the notice screen's shop list equal to the codes picked in the publisher, each as a shop row
 * (code under 691, as the pay screen and the shop picker read them).
 */
final class ElementRoleCallback implements ElementRoleLoader.Callback {

	final BackStreetNoticeMainActivity activity;

	ElementRoleCallback(BackStreetNoticeMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(ElementRoleLoader loader) {
		activity.shopList.clear();
		ArrayList codes = new ArrayList();
		loader.load(codes);
		for (int i = 0; i < codes.size(); i++) {
			CytanixMap shop = new CytanixMap();
			shop.put(691, (Long) codes.get(i));
			activity.shopList.add(shop);
		}
	}
}
