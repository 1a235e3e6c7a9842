package com.cytanix.app.circle.circlehome.apply;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.widgets.picker.PickerView;

/** A building (code 15) is chosen: its units are asked for. */
final class BuildingSelectListener implements PickerView.OnSelectListener {

	final CircleHomeApplyActivity activity;

	BuildingSelectListener(CircleHomeApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelect(int index, String text) {
		activity.buildingIndex = index;
		activity.buildingCode = (int) ((CytanixMap) activity.buildings.get(index)).getLong(15);
		activity.unitIndex = 0;
		activity.requestHouseInfo(activity.buildingCode, false, 2);
	}
}
