package com.cytanix.app.letter.data;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** A sent reply marks the request answered, so going back hands its letter code to the list. */
final class SendReplyCallback extends EngineCallback {

	private final RequestAddFriendThirdActivity activity;

	SendReplyCallback(RequestAddFriendThirdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			activity.hasReplied = true;
		}
	}
}
