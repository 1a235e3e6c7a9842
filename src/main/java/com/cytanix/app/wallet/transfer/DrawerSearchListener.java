package com.cytanix.app.wallet.transfer;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

/** A closed drawer drops its search results. */
class DrawerSearchListener implements DrawerLayout.DrawerListener {

	private final WalletTransferFriendActivity activity;

	DrawerSearchListener(WalletTransferFriendActivity activity) {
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
		if (activity.searchAdapter != null) {
			activity.searchAdapter.setItems(null);
		}
	}

	@Override
	public void onDrawerStateChanged(int newState) {
	}
}
