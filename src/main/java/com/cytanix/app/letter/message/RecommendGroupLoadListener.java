package com.cytanix.app.letter.message;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Reply to asking for the group recommendations: they come as letter broadcasts, so the list only shows what came. */
final class RecommendGroupLoadListener extends EngineCallback {

	private final RecommendGroupMessageActivity activity;

	RecommendGroupLoadListener(RecommendGroupMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		activity.codeGenerator.fillMessages(activity.messageList);
		activity.adapter.notifyDataSetChanged();
	}
}
