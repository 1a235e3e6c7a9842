package com.cytanix.app.letter.message;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.letter.data.LetterItem;

/**
 * Reply to pulling the newest letters of a sender the user came back from: its row shows the
 * letter the reply carries, and the list is redrawn.
 */
final class ResultCallback extends EngineCallback {

	final GroupAssistantMessageActivity activity;
	final long target;

	ResultCallback(GroupAssistantMessageActivity activity, long target) {
		this.activity = activity;
		this.target = target;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			return;
		}
		LetterItem item = activity.codeGenerator.parseMessage(data);
		if (item != null && item.code == target) {
			activity.codeGenerator.addMessage(item);
		}
		activity.codeGenerator.fillMessages(activity.messages);
		activity.adapter.notifyDataSetChanged();
	}
}
