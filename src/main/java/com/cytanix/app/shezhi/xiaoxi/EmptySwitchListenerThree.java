/*
 * Switch listener holding a XiaoxiActivity; its change callback has no body, so a toggle leaves
 * everything unchanged.
 */
package com.cytanix.app.shezhi.xiaoxi;

import android.widget.CompoundButton;

final class EmptySwitchListenerThree implements CompoundButton.OnCheckedChangeListener {
	final XiaoxiActivity activity;

	EmptySwitchListenerThree(XiaoxiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}
}
