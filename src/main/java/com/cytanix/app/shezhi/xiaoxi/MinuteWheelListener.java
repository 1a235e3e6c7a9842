/*
 * Validates and stores minute picks from the silent-period start and end minute wheels, reading
 * the stored times fresh on each change and saving them afterwards. Minutes are only checked when
 * start and end share the same hour; otherwise any minute is accepted.
 */
package com.cytanix.app.shezhi.xiaoxi;

import com.cytanix.common.widget.time.BaseWheelView;
import com.cytanix.common.widget.time.OnWheelChangedListener;

import com.cytanix.util.data.SettingsStore;

import java.util.List;

final class MinuteWheelListener implements OnWheelChangedListener {
	final WuraoActivtiy activity;
	
	MinuteWheelListener(WuraoActivtiy activity) {
		this.activity = activity;
	}
	
	@Override
	public void onChanged(BaseWheelView wheelView, int oldValue, int newValue) {
		List<Integer> times = SettingsStore.getSilentTime(activity);
		int silentEnable = times.get(0);
		int silentFromHour = times.get(1);
		int silentFromMin = times.get(2);
		int silentToHour = times.get(3);
		int silentToMin = times.get(4);
		
		if (wheelView == activity.startPicker.getMinuteWheel()) {
			// Example: with 22:10 to 22:30 stored, moving the start minute to 45 fails here,
			// reverts the wheel and keeps 10.
			if (silentFromHour == silentToHour && newValue > silentToMin) {
				wheelView.setCurrentItem(oldValue);
				activity.toast("时间范围错误, 请重新选择!");
				newValue = oldValue;
			}
			times.set(2, newValue);
			silentFromMin = newValue;
			activity.fromView.setText(String.format("%02d", silentFromHour) + ":"
					+ String.format("%02d", silentFromMin));
		} else {
			if (silentFromHour == silentToHour && newValue < silentFromMin) {
				wheelView.setCurrentItem(oldValue);
				activity.toast("时间范围错误, 请重新选择!");
				newValue = oldValue;
			}
			// The end minute is stored at index 4 of the list.
			times.set(4, newValue);
			silentToMin = newValue;
			activity.toView.setText(String.format("%02d", silentToHour) + ":"
					+ String.format("%02d", silentToMin));
		}
		activity.saveSilentTime(times);
	}
}
