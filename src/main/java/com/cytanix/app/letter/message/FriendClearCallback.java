package com.cytanix.app.letter.message;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.letter.data.CodeGenerator;

/** Once FriendMessageActivity's letters are deleted, its list empties. */
final class FriendClearCallback extends EngineCallback {

	private final FriendMessageActivity activity;

	FriendClearCallback(FriendMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0) {
			return;
		}
		activity.messageManager = new CodeGenerator();
		activity.messageList.clear();
		activity.adapter.notifyDataSetChanged();
	}
}
