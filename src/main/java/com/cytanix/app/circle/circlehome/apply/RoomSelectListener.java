package com.cytanix.app.circle.circlehome.apply;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.widgets.picker.PickerView;

/** A room (code 15) is chosen. */
final class RoomSelectListener implements PickerView.OnSelectListener {

	final CircleHomeApplyActivity activity;

	RoomSelectListener(CircleHomeApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelect(int index, String text) {
		activity.roomIndex = index;
		activity.roomCode = (int) ((CytanixMap) activity.rooms.get(index)).getLong(15);
	}
}
