package com.cytanix.app.group.detail;

import android.view.View;
import android.widget.AdapterView;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * The remind choice tapped (0 remind, 1 no remind, 2 block) goes to the group (instruction 262169,
 * GROUP_SET_MSG_REMIND, with the group's code and name); accepted, the row shows it.
 * Protocol choice: the choice goes under key 660, the switch key of the helper setting.
 */
final class MessageRemindListener implements AdapterView.OnItemClickListener {

	final GroupDetailGeneralActivity activity;

	MessageRemindListener(GroupDetailGeneralActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		activity.optionsDialog.dismiss();
		CytanixMap map = new CytanixMap();
		map.put(2048, activity.groupCode);
		map.put(257, activity.groupName);
		map.put(660, (long) position);
		activity.submit(2, 262169, map, new EngineCallback() {
			@Override
			public void callbackProcess(int what, CytanixMap data) {
				if (what == 0) {
					activity.messageRemind = position;
					activity.updateMessageRemindView();
				}
			}
		});
	}
}
