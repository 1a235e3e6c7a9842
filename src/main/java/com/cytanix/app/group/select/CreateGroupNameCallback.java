package com.cytanix.app.group.select;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/**
 * Reply to creating a named group (instruction 262145): the new group's code (2048) then takes
 * the chosen contacts in.
 */
final class CreateGroupNameCallback extends EngineCallback {

	final GroupCreatSelectActivity activity;
	final ArrayList codeList;

	CreateGroupNameCallback(GroupCreatSelectActivity activity, ArrayList codeList) {
		this.activity = activity;
		this.codeList = codeList;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0 && data != null) {
			activity.createGroup(data.getLong(2048), codeList);
		}
	}
}
