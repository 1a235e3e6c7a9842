package com.cytanix.app.circle.circlehome.apply;

import android.widget.TextView;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;

/** Reply to the applicant's number query (131094, the number as a string under 4): shown with the applicant. */
final class ApplyConfirmCallback extends EngineCallback {

	final CirclehomeApplyDisposeActivity activity;

	ApplyConfirmCallback(CirclehomeApplyDisposeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0 && data != null && data.getString(4) != null) {
			((TextView) activity.findViewById(R.id.home_apply_number_tv)).setText(data.getString(4));
		}
	}
}
