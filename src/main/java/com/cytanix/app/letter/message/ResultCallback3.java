package com.cytanix.app.letter.message;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.letter.data.LetterItem;

/** The recommended friend's info: its name (256) names the row. */
final class ResultCallback3 extends EngineCallback {

	private final RecommandFriendMessageActivity activity;
	private final LetterItem item;

	ResultCallback3(RecommandFriendMessageActivity activity, LetterItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null || data.getString(256) == null) {
			return;
		}
		item.name = data.getString(256);
		activity.adapter.notifyDataSetChanged();
	}
}
