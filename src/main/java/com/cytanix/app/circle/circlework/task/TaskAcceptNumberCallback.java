package com.cytanix.app.circle.circlework.task;

import android.widget.TextView;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The applicant's account data arrived: the account number (under 49) is shown. */
final class TaskAcceptNumberCallback extends EngineCallback {

	final TaskAcceptActivity activity;
	final TextView textView;

	TaskAcceptNumberCallback(TaskAcceptActivity activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0 && data != null && data.getLong(49) != 0) {
			textView.setText(String.valueOf(data.getLong(49)));
		}
	}
}
