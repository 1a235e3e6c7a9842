package com.cytanix.app.group.detail;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Reply to the user's fish query (instruction 1048580): the donate dialog's hint shows what is left.
 * Protocol choice: the amount comes under key 669, as it is sent.
 */
final class DonateCallback extends EngineCallback {

	final GroupDetailGeneralActivity activity;
	final OptionDialog dialog;

	DonateCallback(GroupDetailGeneralActivity activity, OptionDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0 && data != null) {
			dialog.setHint("剩鱼\b:\b" + data.getLong(669) + "g");
		}
	}
}
