package com.cytanix.app.letter.data;

import android.view.View;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** An accepted request shows its result in place of the button and counts as answered. */
final class AcceptFriendCallback extends EngineCallback {

	private final RequestAddFriendThirdActivity activity;

	AcceptFriendCallback(RequestAddFriendThirdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0) {
			return;
		}
		activity.hasReplied = true;
		activity.actionButton.setVisibility(View.GONE);
		activity.resultText.setVisibility(View.VISIBLE);
	}
}
