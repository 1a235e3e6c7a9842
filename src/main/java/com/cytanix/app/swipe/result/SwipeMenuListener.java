package com.cytanix.app.swipe.result;

import android.view.View;

/** A filter row of the menu: the popup has flipped its flag; close the menu and ask again with the new flags. */
class SwipeMenuListener implements View.OnClickListener {

	private final SwipeResultActivity activity;

	SwipeMenuListener(SwipeResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.menuPopup != null) {
			activity.menuPopup.dismiss();
		}
		activity.onPullUpToRefresh();
	}
}
