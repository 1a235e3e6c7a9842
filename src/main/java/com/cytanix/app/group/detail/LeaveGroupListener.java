package com.cytanix.app.group.detail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.widgets.dialog.ConfirmDialog;

/**
 * Confirmed: the user leaves the group (instruction 262161, GROUP_EXIT_ROOM, with the group's code and
 * name); accepted, the detail closes and tells its caller to close too ("closeGroupDetail").
 */
final class LeaveGroupListener implements View.OnClickListener {

	final GroupDetailGeneralActivity activity;
	final ConfirmDialog dialog;

	LeaveGroupListener(GroupDetailGeneralActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		CytanixMap map = new CytanixMap();
		map.put(2048, activity.groupCode);
		map.put(257, activity.groupName);
		activity.submit(2, 262161, map, new EngineCallback() {
			@Override
			public void callbackProcess(int what, CytanixMap data) {
				if (what == 0) {
					activity.setResult(Activity.RESULT_OK, new Intent().putExtra("closeGroupDetail", "close"));
					activity.finish();
				}
			}
		});
	}
}
