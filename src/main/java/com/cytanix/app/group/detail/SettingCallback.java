package com.cytanix.app.group.detail;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Reply to the group's setting query (instruction 131128): the remind row shows the group's remind choice.
 * Protocol choice: the choice comes under key 660, as MessageRemindListener sends it.
 */
final class SettingCallback extends EngineCallback {

	final GroupDetailGeneralActivity activity;

	SettingCallback(GroupDetailGeneralActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0 && data != null) {
			activity.messageRemind = data.getLong(660);
			activity.updateMessageRemindView();
		}
	}
}
