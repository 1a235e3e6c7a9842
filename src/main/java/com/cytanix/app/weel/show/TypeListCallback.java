package com.cytanix.app.weel.show;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** Answer of the type list (1048585, type 1): the types (tag 48, one map each) fill the grid and their number the header. */
class TypeListCallback extends EngineCallback {

	private final WeelShowTypeActivity activity;

	TypeListCallback(WeelShowTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result != 0 || data == null || activity.isFinishing()) {
			return;
		}
		ArrayList list = data.getList_CytanixMap(48);
		activity.typeList.clear();
		if (list != null) {
			activity.typeList.addAll(list);
		}
		activity.typeNumberText.setText(String.valueOf(activity.typeList.size()));
		activity.typeAdapter.notifyDataSetChanged();
	}
}
