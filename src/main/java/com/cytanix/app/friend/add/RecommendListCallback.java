package com.cytanix.app.friend.add;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/**
 * Reply to the recommendation list (instruction 458771): each recommendation letter goes to the screen's
 * letters and the rows are refilled. Protocol choice: the letters come as a list under key 651, each the
 * map a letter broadcast carries (CodeGenerator.parseMessage reads it).
 */
class RecommendListCallback extends EngineCallback {

	final FriendRecommendActivity activity;

	RecommendListCallback(FriendRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null || activity.isFinishing()) {
			return;
		}
		ArrayList letters = data.getList_CytanixMap(651);
		if (letters != null) {
			for (int i = letters.size() - 1; i >= 0; i--) {
				activity.dataHelper.addMessage(activity.dataHelper.parseMessage((CytanixMap) letters.get(i)));
			}
		}
		activity.dataHelper.fillMessages(activity.recommendList);
		activity.adapter.notifyDataSetChanged();
	}
}
