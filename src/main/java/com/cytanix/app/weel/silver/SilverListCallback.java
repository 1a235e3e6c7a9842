package com.cytanix.app.weel.silver;

import android.view.View;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** Answer of the silver fish list: the items (tag 651, code under 48) fill the list; none shows the empty view. */
class SilverListCallback extends EngineCallback {

	private final WeelSilverMainActivity activity;

	SilverListCallback(WeelSilverMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		ArrayList items = result == 0 && data != null ? data.getList_CytanixMap(651) : null;
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				CytanixMap item = (CytanixMap) items.get(i);
				activity.recordsById.put(item.getLong(48), item);
				activity.recordList.add(item);
			}
		}
		activity.emptyLayout.setVisibility(activity.recordList.isEmpty() ? View.VISIBLE : View.GONE);
		activity.silverAdapter.notifyDataSetChanged();
	}
}
