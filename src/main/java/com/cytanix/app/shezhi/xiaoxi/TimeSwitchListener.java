/*
 * Reacts to the silent-period switch: shows or hides the time settings, refreshes both labels and
 * both pickers from the stored times, and saves the switch state into index 0 of that list.
 */
package com.cytanix.app.shezhi.xiaoxi;

import android.view.View;
import android.widget.CompoundButton;

import com.cytanix.util.data.SettingsStore;

import java.util.List;

final class TimeSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final WuraoActivtiy activity;
	
	TimeSwitchListener(WuraoActivtiy activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
		
		List<Integer> times = SettingsStore.getSilentTime(activity);
		int silentEnable = times.get(0);
		int silentFromHour = times.get(1);
		int silentFromMin = times.get(2);
		int silentToHour = times.get(3);
		int silentToMin = times.get(4);
		
		if (!checked) {
			// INVISIBLE hides the layout but keeps its space.
			activity.silentEnableLayout.setVisibility(View.INVISIBLE);
		} else {
			activity.silentEnableLayout.setVisibility(View.VISIBLE);
		}
		
		// Each part is zero-padded to two digits, so stored 22,0 and 7,30 show as 22:00 and 07:30.
		activity.fromView.setText(String.format("%02d", silentFromHour) + ":"
				+ String.format("%02d", silentFromMin));
		
		activity.toView.setText(String.format("%02d", silentToHour) + ":"
				+ String.format("%02d", silentToMin));
		
		activity.startPicker.setCurrentTime(silentFromHour, silentFromMin);
		activity.endPicker.setCurrentTime(silentToHour, silentToMin);
		
		if (checked) {
			// Index 0 holds 1 for on and 0 for off.
			times.set(0, 1);
		} else {
			times.set(0, 0);
		}
		
		activity.saveSilentTime(times);
	}
}
