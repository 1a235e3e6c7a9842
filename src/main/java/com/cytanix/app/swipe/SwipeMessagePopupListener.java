package com.cytanix.app.swipe;

import android.view.View;

/** 清空消息 of the menu: the menu closes and the conversation is cleared. */
class SwipeMessagePopupListener implements View.OnClickListener {

	private final SwipeMessageActivity activity;

	SwipeMessagePopupListener(SwipeMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.messagePopup.dismiss();
		activity.requestClear();
	}
}
