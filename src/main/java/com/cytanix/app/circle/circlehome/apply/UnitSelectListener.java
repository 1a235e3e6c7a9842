package com.cytanix.app.circle.circlehome.apply;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.widgets.picker.PickerView;

/** A unit (code 15) is chosen: its rooms are asked for. */
final class UnitSelectListener implements PickerView.OnSelectListener {

	final CircleHomeApplyActivity activity;

	UnitSelectListener(CircleHomeApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelect(int index, String text) {
		activity.unitIndex = index;
		activity.unitCode = (int) ((CytanixMap) activity.units.get(index)).getLong(15);
		activity.roomIndex = 0;
		activity.requestHouseInfo(activity.unitCode, false, 3);
	}
}
