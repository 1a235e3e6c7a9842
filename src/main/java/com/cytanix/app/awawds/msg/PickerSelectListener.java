package com.cytanix.app.awawds.msg;

import com.cytanix.app.widgets.picker.PickerView;

/** The bind popup's association picker: the card picker shows the picked association's cards. */
final class PickerSelectListener implements PickerView.OnSelectListener {

	final AwardMsgBindListActivity activity;

	PickerSelectListener(AwardMsgBindListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelect(int index, String text) {
		activity.cardPicker.setData(activity.groups.get(index).cards);
	}
}
