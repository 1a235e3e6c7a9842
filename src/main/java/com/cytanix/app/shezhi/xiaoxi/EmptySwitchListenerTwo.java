/*
 * Switch listener bound to a XiaoxiActivity whose onCheckedChanged is empty, so a toggle triggers
 * no action at all.
 */
package com.cytanix.app.shezhi.xiaoxi;

import android.widget.CompoundButton;

final class EmptySwitchListenerTwo implements CompoundButton.OnCheckedChangeListener {
	final XiaoxiActivity activity;

	EmptySwitchListenerTwo(XiaoxiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}
}
