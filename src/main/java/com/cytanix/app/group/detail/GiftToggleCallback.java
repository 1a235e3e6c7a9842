package com.cytanix.app.group.detail;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;

/** Reply to the gift switch (instruction 262151): accepted, the switch flips (its tag a Long 0 or 1). */
final class GiftToggleCallback extends EngineCallback {

	final GroupDetailGeneralActivity activity;

	GiftToggleCallback(GroupDetailGeneralActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			long on = (Long) activity.giftEnableIcon.getTag() == 0 ? 1L : 0L;
			activity.giftEnableIcon.setTag(on);
			activity.giftEnableIcon.setImageResource(on == 1L ? R.drawable.ic_setup_open : R.drawable.ic_setup_close);
		}
	}
}
