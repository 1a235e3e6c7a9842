package com.cytanix.app.circle.circlehome;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import java.util.ArrayList;

/** A closed search drawer forgets its results. */
final class DrawerListener implements DrawerLayout.DrawerListener {

	final CircleHomeNearShopActivity activity;

	DrawerListener(CircleHomeNearShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		if (activity.searchAdapter != null) {
			activity.searchAdapter.setItems(new ArrayList());
		}
	}

	@Override
	public void onDrawerOpened(View drawerView) {
	}

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {
	}

	@Override
	public void onDrawerStateChanged(int newState) {
	}
}
