package com.cytanix.app.group.select;

import android.content.Intent;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.chat.ChatActivity;
import com.cytanix.app.chat.model.ChatParam;

/**
 * Reply to taking the contacts into the new group (instruction 262158): the group's chat opens
 * and the picker closes.
 */
final class CreateGroupCallback extends EngineCallback {

	final GroupCreatSelectActivity activity;
	final long groupCode;

	CreateGroupCallback(GroupCreatSelectActivity activity, long groupCode) {
		this.activity = activity;
		this.groupCode = groupCode;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			Intent intent = new Intent(activity, ChatActivity.class);
			ChatParam param = new ChatParam();
			param.code = groupCode;
			intent.putExtra("ChatParam", param);
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
