package com.cytanix.app.letter.data;

import android.view.View;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;

/** Once agreed, the add button gives way to the result. */
final class InviteJoinCallback extends EngineCallback {

	private final InviteGroupThirdActivity activity;

	InviteJoinCallback(InviteGroupThirdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0) {
			return;
		}
		activity.findViewById(R.id.group_add_btn).setVisibility(View.GONE);
		activity.findViewById(R.id.result_tv).setVisibility(View.VISIBLE);
	}
}
