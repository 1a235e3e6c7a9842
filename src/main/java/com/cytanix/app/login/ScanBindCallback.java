package com.cytanix.app.login;

import android.view.View;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;

/**
 * Reply to checking a scanned visitor bind code (instruction 65547): an accepted code links the
 * visitor (its nickname shows and the delete icon replaces the scan icon); otherwise the scan
 * error shows.
 */
final class ScanBindCallback extends EngineCallback {

	final RegisterSetPwdActivity activity;
	final String nick;
	final String bindCode;

	ScanBindCallback(RegisterSetPwdActivity activity, String nick, String bindCode) {
		this.activity = activity;
		this.nick = nick;
		this.bindCode = bindCode;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			activity.bindCode = bindCode;
			activity.visitorIdTv.setText(nick);
			activity.findViewById(R.id.setpwd_visitorID_iv).setVisibility(View.GONE);
			activity.findViewById(R.id.setpwd_delete_iv).setVisibility(View.VISIBLE);
		} else {
			activity.showScanError();
		}
	}
}
