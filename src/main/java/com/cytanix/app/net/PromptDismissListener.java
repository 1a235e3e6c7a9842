package com.cytanix.app.net;

import android.widget.PopupWindow;

/** When the lower-net prompt closes, the push prompt follows. */
class PromptDismissListener implements PopupWindow.OnDismissListener {

	private final FishNetActivity activity;

	PromptDismissListener(FishNetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.showPushPrompt();
	}
}
