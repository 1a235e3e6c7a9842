package com.cytanix.app.awawds;

import android.widget.PopupWindow;

/** The menu guide was seen (the guide stores its own flag): the personal page loads. */
class MenuDismissListener implements PopupWindow.OnDismissListener {

	private final AwardsMainActivity activity;

	MenuDismissListener(AwardsMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.menuShown = true;
		((PersonalFragment) activity.fragments.get(0)).refresh();
	}
}
