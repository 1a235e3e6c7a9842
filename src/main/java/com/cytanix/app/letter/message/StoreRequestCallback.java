package com.cytanix.app.letter.message;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.letter.data.CodeGenerator;

/** Once StoreMessageActivity's letters are deleted, its list empties. */
final class StoreRequestCallback extends EngineCallback {

	private final StoreMessageActivity activity;

	StoreRequestCallback(StoreMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0) {
			return;
		}
		activity.codeGenerator = new CodeGenerator();
		activity.messageList.clear();
		activity.adapter.notifyDataSetChanged();
	}
}
