package com.cytanix.app.swipe;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.swipe.bean.SwipeCallMsg;

import java.util.ArrayList;

/**
 * Answer of a page of the conversation (tag 651, one record map each): the messages it can show
 * join the list.
 */
class SwipeLoadCallback extends EngineCallback {

	private final SwipeMessageActivity activity;

	SwipeLoadCallback(SwipeMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing() || activity.handler == null) {
			return;
		}
		activity.handler.removeMessages(15);
		activity.refreshView.onPullUpRefreshComplete();
		ArrayList records = result == 0 && data != null ? data.getList_CytanixMap(651) : null;
		ArrayList<SwipeCallMsg> messages = new ArrayList<SwipeCallMsg>();
		for (int i = 0; records != null && i < records.size(); i++) {
			SwipeCallMsg msg = activity.parseCallMsg((CytanixMap) records.get(i));
			if (msg != null) {
				messages.add(msg);
			}
		}
		activity.messageAdapter.addMessages(messages);
		activity.refreshView.setPullLoadEnabled(records != null && records.size() > 0);
	}
}
