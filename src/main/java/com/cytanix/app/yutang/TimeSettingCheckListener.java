/*
 * Turns the switch state into a setting operation: 4 with 1 when unchecked, 4 with 2 when checked.
 */
package com.cytanix.app.yutang;

import android.widget.CompoundButton;

final class TimeSettingCheckListener implements CompoundButton.OnCheckedChangeListener {

	final YutangTimeSettingActivity activity;

	TimeSettingCheckListener(YutangTimeSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton btn, boolean isChecked) {
		if (!isChecked) {
			activity.startNetaOperation(4, 1);
		} else {
			activity.startNetaOperation(4, 2);
		}
	}
}
