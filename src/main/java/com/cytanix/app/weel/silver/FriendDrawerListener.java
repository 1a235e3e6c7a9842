package com.cytanix.app.weel.silver;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

/** A closed drawer drops its search results. */
class FriendDrawerListener implements DrawerLayout.DrawerListener {

	private final WeelSilverFriendActivity activity;

	FriendDrawerListener(WeelSilverFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {
	}

	@Override
	public void onDrawerOpened(View drawerView) {
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		if (activity.popupAdapter != null) {
			activity.popupAdapter.setItems(null);
		}
	}

	@Override
	public void onDrawerStateChanged(int newState) {
	}
}
