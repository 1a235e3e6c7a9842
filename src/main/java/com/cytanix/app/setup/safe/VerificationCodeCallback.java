package com.cytanix.app.setup.safe;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Reply to instruction 131145 from the code screen: way 2 asked for a code (a refusal ends the
 * countdown), way 3 sent the code (accepted: the number is changed and the screen closes).
 */
final class VerificationCodeCallback extends EngineCallback {

	final SetupVerificationNumActivity activity;
	final int way;

	VerificationCodeCallback(SetupVerificationNumActivity activity, int way) {
		this.activity = activity;
		this.way = way;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (way == 2) {
			if (what != 0) {
				activity.resetCountdown();
			}
		} else if (way == 3 && what == 0) {
			activity.toast("手机号修改成功");
			activity.finish();
		}
	}
}
