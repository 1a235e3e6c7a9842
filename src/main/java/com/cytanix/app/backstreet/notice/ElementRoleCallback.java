package com.cytanix.app.backstreet.notice;

import com.cytanix.app.circle.circlehook.publish.ElementRoleLoader;

/** Keeps the notice screen's shop list equal to the codes picked in the publisher. */
final class ElementRoleCallback implements ElementRoleLoader.Callback {

	final BackStreetNoticeMainActivity activity;

	ElementRoleCallback(BackStreetNoticeMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(ElementRoleLoader loader) {
		activity.shopList.clear();
		loader.load(activity.shopList);
	}
}
