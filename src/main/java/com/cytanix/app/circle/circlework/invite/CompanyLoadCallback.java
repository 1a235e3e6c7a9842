package com.cytanix.app.circle.circlework.invite;

import android.view.View;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The organisation's data arrived: its type mark is shown. */
final class CompanyLoadCallback extends EngineCallback {

	final CircleWorkApplyDetailActivity activity;

	CompanyLoadCallback(CircleWorkApplyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0 && activity.entityTypeIv != null) {
			activity.entityTypeIv.setVisibility(View.VISIBLE);
		}
	}
}
