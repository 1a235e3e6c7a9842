package com.cytanix.app.awawds;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Asks for the identity list again when its message comes due, unless the screen has closed. */
class RetryHandler extends Handler {

	private final AwardEntityListActivity activity;

	RetryHandler(AwardEntityListActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!activity.isFinishing()) {
			activity.requestEntities();
		}
	}
}
