package com.cytanix.app.stock;

import android.widget.Button;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;

/** Signing in was answered: a success turns the button off. */
final class SignCallback extends EngineCallback {

	final EntityDetailActivity activity;

	SignCallback(EntityDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			activity.toast("签到成功");
			activity.toggleButtons(activity.signBtn, (Button) activity.findViewById(R.id.stock_entity_sign_unable_btn), false);
		} else {
			activity.toast("签到失败");
		}
	}
}
