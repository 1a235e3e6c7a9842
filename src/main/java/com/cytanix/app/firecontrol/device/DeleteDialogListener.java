package com.cytanix.app.firecontrol.device;

import android.view.View;

/** Deleting confirmed: the device is deleted. */
class DeleteDialogListener implements View.OnClickListener {

	private final FireDeviceEditActivity activity;

	DeleteDialogListener(FireDeviceEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.deleteDevice();
	}
}
