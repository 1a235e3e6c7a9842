package com.cytanix.app.letter.message;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.letter.data.CodeGenerator;

/** Once FoodMessageActivity's letters are deleted, its list empties. */
final class FoodClearCallback extends EngineCallback {

	private final FoodMessageActivity activity;

	FoodClearCallback(FoodMessageActivity activity) {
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
