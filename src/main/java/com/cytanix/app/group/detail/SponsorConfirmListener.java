package com.cytanix.app.group.detail;

import android.view.View;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.widgets.dialog.ConfirmDialog;

/**
 * Confirmed: the entity becomes the group's sponsor (0 removes it).
 * Protocol choice: GROUP_SETUP_SPONSOR (262171) with the group requests' keys, 2048 group code and 257
 * group name, and the entity under 48, the entity key of the engine requests. Accepted, the screen shows
 * the sponsor (or the empty state).
 */
final class SponsorConfirmListener implements View.OnClickListener {

	final GroupSetSponsorActivity activity;
	final ConfirmDialog dialog;
	final long entityCode;

	SponsorConfirmListener(GroupSetSponsorActivity activity, ConfirmDialog dialog, long entityCode) {
		this.activity = activity;
		this.dialog = dialog;
		this.entityCode = entityCode;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		CytanixMap map = new CytanixMap();
		map.put(2048, activity.groupCode);
		map.put(257, activity.groupName);
		map.put(48, entityCode);
		activity.submit(2, 262171, map, new EngineCallback() {
			@Override
			public void callbackProcess(int what, CytanixMap data) {
				if (what == 0) {
					activity.sponsorCode = entityCode;
					activity.setState(entityCode != 0L ? 5 : 1, false);
				}
			}
		});
	}
}
