package com.cytanix.app.circle.circlework.invite;

import android.content.Intent;

import cn.cytanix.nemo.util.base.CytanixString;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The organisation was checked: the application form opens for it. */
final class ApplyDetailSubmitCallback extends EngineCallback {

	final CircleWorkApplyDetailActivity activity;
	final CytanixString name;
	final long company;

	ApplyDetailSubmitCallback(CircleWorkApplyDetailActivity activity, CytanixString name, long company) {
		this.activity = activity;
		this.name = name;
		this.company = company;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0) {
			return;
		}
		Intent intent = new Intent(activity, CircleWorkApplyEditActivity.class);
		intent.putExtra("owner", activity.ownerId);
		intent.putExtra("company", company);
		activity.startActivity(intent);
	}
}
