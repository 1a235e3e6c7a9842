package com.cytanix.app.circle.circlehome.apply;

import com.cytanix.app.widgets.picker.PickerView;

/** In an option list the moved-to entry becomes the role, community or family role (by list). */
final class BuildingPickerListener implements PickerView.OnSelectListener {

	final CircleHomeApplyActivity activity;

	BuildingPickerListener(CircleHomeApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelect(int index, String text) {
		if (activity.pickerType == 1) {
			activity.role = index;
		} else if (activity.pickerType == 2) {
			activity.communityIndex = index;
		} else if (activity.pickerType == 3) {
			activity.homeRole = index;
		}
	}
}
