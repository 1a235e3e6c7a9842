/*
 * Validates and stores hour picks from the start and end hour wheels of the silent-period pickers.
 * Each change rereads the stored list (0 enable flag, 1 start hour, 2 start minute, 3 end hour, 4
 * end minute). A pick that would put the start after the end rolls the wheel back and shows an
 * error toast. The listener then updates the matching label and saves the list.
 */
package com.cytanix.app.shezhi.xiaoxi;

import com.cytanix.common.widget.time.BaseWheelView;
import com.cytanix.common.widget.time.OnWheelChangedListener;

import com.cytanix.util.data.SettingsStore;

import java.util.List;

final class HourWheelListener implements OnWheelChangedListener {
	final WuraoActivtiy activity;
	
	HourWheelListener(WuraoActivtiy activity) {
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
		
		// The start wheel is matched by identity; any other wheel is handled as the end hour.
		if (wheelView == activity.startPicker.getHourWheel()) {
			if (newValue > silentToHour 
					|| (newValue == silentToHour && silentFromMin > silentToMin)) {
				wheelView.setCurrentItem(oldValue);
				activity.toast("时间范围错误, 请重新选择!");
				newValue = oldValue;
			}
			// A rejected pick is written back as the old value, so the save below always runs.
			times.set(1, newValue);
			silentFromHour = newValue;
			activity.fromView.setText(String.format("%02d", silentFromHour) + ":"
					+ String.format("%02d", silentFromMin));
		} else {
			if (newValue < silentFromHour 
					|| (newValue == silentFromHour && silentFromMin > silentToMin)) {
				wheelView.setCurrentItem(oldValue);
				activity.toast("时间范围错误, 请重新选择!");
				newValue = oldValue;
			}
			times.set(3, newValue);
			silentToHour = newValue;
			activity.toView.setText(String.format("%02d", silentToHour) + ":"
					+ String.format("%02d", silentToMin));
		}
		activity.saveSilentTime(times);
	}
}
