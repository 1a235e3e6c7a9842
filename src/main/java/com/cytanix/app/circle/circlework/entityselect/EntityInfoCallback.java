package com.cytanix.app.circle.circlework.entityselect;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.widgets.dialog.ConfirmDialog;

/** The organisation's data (its name, 256) shown in a dialog. */
final class EntityInfoCallback extends EngineCallback {

	final CircleWorkEntityManageActivity activity;

	EntityInfoCallback(CircleWorkEntityManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			return;
		}
		activity.loadingDialog = new ConfirmDialog(activity, 0);
		activity.loadingDialog.setTitle(data.getString(256));
	}
}
