package com.cytanix.app.firecontrol.message;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** The entity's fire messages (3604495; raw items under 651) are split into head and body and listed. */
class MessageListCallback extends EngineCallback {

	private final FireControlMessageActivity activity;

	MessageListCallback(FireControlMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		ArrayList items = result == 0 && data != null ? data.getList_ByteArray(651) : null;
		if (items != null && !activity.isFinishing()) {
			activity.adapter.setData(activity.parseMessages(items));
		}
	}
}
