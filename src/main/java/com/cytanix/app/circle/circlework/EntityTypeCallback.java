package com.cytanix.app.circle.circlework;

import android.content.Intent;

import cn.cytanix.nemo.util.base.CytanixString;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.circle.circlework.invite.CircleWorkApplyEditActivity;

/** The organisation's info was confirmed: the application form opens for it, as from the application detail screen. */
final class EntityTypeCallback extends EngineCallback {

	final CircleWorkEntityDetailActivity activity;
	final CytanixString name;
	final long code;

	EntityTypeCallback(CircleWorkEntityDetailActivity activity, CytanixString name, long code) {
		this.activity = activity;
		this.name = name;
		this.code = code;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0) {
			return;
		}
		Intent intent = new Intent(activity, CircleWorkApplyEditActivity.class);
		intent.putExtra("owner", 0);
		intent.putExtra("company", code);
		activity.startActivity(intent);
	}
}
