package com.cytanix.app.circle.circlework.sign;

import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.transmit.ins.InsWork;

import com.cytanix.app.CytanixApp;

/**
 * After the success dialog has shown: the sign goes to the server (WORK_LOCATION: entity 48,
 * sign type 692, position 177/178 in millionths of a degree, address 700), the dialog closes and
 * the screen with it.
 */
final class SignDelayTask implements Runnable {

	final CircleWorkSignActivity activity;
	final SignSuccessDialog dialog;

	SignDelayTask(CircleWorkSignActivity activity, SignSuccessDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		CytanixMap param = new CytanixMap();
		param.put(48, activity.entityCode);
		param.put(692, activity.signType);
		param.put(177, activity.longitude);
		param.put(178, activity.latitude);
		if (activity.address != null) {
			param.put(700, activity.address);
		}
		CytanixApp.getEngineLoader().submit(0, InsWork.WORK_LOCATION, param, null);
		dialog.dismiss();
		activity.finish();
	}
}
