package com.cytanix.app.circle.circlework.invite;

import android.widget.TextView;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The applicant's account data arrived: the account number (under 49) is shown. */
final class EntityNameCallback extends EngineCallback {

	final CircleWorkApplyDisposeActivity activity;
	final TextView textView;

	EntityNameCallback(CircleWorkApplyDisposeActivity activity, TextView textView) {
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
