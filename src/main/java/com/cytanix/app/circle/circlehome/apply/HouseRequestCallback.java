package com.cytanix.app.circle.circlehome.apply;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;
import java.util.List;

/**
 * One level of the house (list under 651, each entry's code 15, name 256): 0 communities, 1
 * buildings, 2 units, 3 rooms. A filled level is offered and its first entry taken, which asks for
 * the next level; an empty one is reported to the screen.
 */
final class HouseRequestCallback extends EngineCallback {

	final CircleHomeApplyActivity activity;
	final int level;

	HouseRequestCallback(CircleHomeApplyActivity activity, int level) {
		this.activity = activity;
		this.level = level;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0) {
			return;
		}
		ArrayList rows = data == null ? null : data.getList_CytanixMap(651);
		if (rows == null || rows.isEmpty()) {
			activity.onPickerEmpty(level);
			return;
		}
		if (level == 0) {
			fill(activity.communities, rows);
			activity.hasCommunity = true;
			activity.communityIndex = 0;
			activity.showOptionPicker(2);
		} else if (level == 1) {
			fill(activity.buildings, rows);
			activity.hasData = true;
			activity.buildingIndex = 0;
			activity.showLinkedPicker(activity.buildPicker, 1);
			new BuildingSelectListener(activity).onSelect(0, null);
		} else if (level == 2) {
			fill(activity.units, rows);
			activity.hasUnit = true;
			activity.unitIndex = 0;
			activity.showLinkedPicker(activity.unitPicker, 2);
			new UnitSelectListener(activity).onSelect(0, null);
		} else {
			fill(activity.rooms, rows);
			activity.hasRoom = true;
			activity.roomIndex = 0;
			activity.showLinkedPicker(activity.roomPicker, 3);
			new RoomSelectListener(activity).onSelect(0, null);
		}
	}

	private static void fill(List list, ArrayList rows) {
		list.clear();
		list.addAll(rows);
	}
}
