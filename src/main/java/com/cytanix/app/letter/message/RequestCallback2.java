package com.cytanix.app.letter.message;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.letter.data.CodeGenerator;

/** Once GiftMessageActivity's letters are deleted, its list empties. */
final class RequestCallback2 extends EngineCallback {

	private final GiftMessageActivity activity;

	RequestCallback2(GiftMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0) {
			return;
		}
		activity.codeGenerator = new CodeGenerator();
		activity.messages.clear();
		activity.adapter.notifyDataSetChanged();
	}
}
