package com.cytanix.app.weel.search;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

/** The drawer of the object search: an opened drawer shows the friends loaded so far. */
class SearchDrawerListener implements DrawerLayout.DrawerListener {

	private final WeelSearchObjectActivity activity;

	SearchDrawerListener(WeelSearchObjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		activity.friendAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDrawerClosed(View drawerView) {
	}

	@Override
	public void onDrawerStateChanged(int newState) {
	}
}
