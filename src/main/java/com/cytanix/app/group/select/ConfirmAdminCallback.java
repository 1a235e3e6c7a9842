package com.cytanix.app.group.select;

import android.app.Activity;
import android.view.View;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.widgets.dialog.ConfirmDialog;

/**
 * Confirmed: the member becomes an admin (instruction 262154, GROUP_ADD_ADMIN, with the keys
 * GroupAdminActivity sends for a role change: 257 name, 2048 group, 2050 member); accepted, the page
 * closes with RESULT_OK.
 */
final class ConfirmAdminCallback implements View.OnClickListener {

	final GroupAddAdminActivity activity;
	final ConfirmDialog dialog;
	final long code;

	ConfirmAdminCallback(GroupAddAdminActivity activity, ConfirmDialog dialog, long code) {
		this.activity = activity;
		this.dialog = dialog;
		this.code = code;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		CytanixMap params = new CytanixMap();
		params.put(257, activity.groupName);
		params.put(2048, activity.groupCode);
		params.put(2050, code);
		activity.submit(2, 262154, params, new EngineCallback() {
			@Override
			public void callbackProcess(int what, CytanixMap data) {
				if (what == 0) {
					activity.adminCodes.add(code);
					activity.setResult(Activity.RESULT_OK);
					activity.finish();
				}
			}
		});
	}
}
