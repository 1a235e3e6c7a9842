package com.cytanix.app.ticket.table;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/**
 * A table added or deleted (2359311): a number already in the list leaves it, a new one joins it
 * and the input closes. The screen then reports a change when it closes.
 */
class ManageSubmitCallback extends EngineCallback {

	private final TicketTableManageActivity activity;
	private final String num;

	ManageSubmitCallback(TicketTableManageActivity activity, String num) {
		this.activity = activity;
		this.num = num;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		if (result != 0) {
			ToastUtil.toast("操作失败");
			return;
		}
		ArrayList tables = activity.adapter.getTableList();
		boolean removed = false;
		for (int i = tables.size() - 1; i >= 0; i--) {
			if (num.equals(((CytanixMap) tables.get(i)).getString(256))) {
				tables.remove(i);
				removed = true;
			}
		}
		if (!removed) {
			CytanixMap table = new CytanixMap();
			table.put(256, num);
			tables.add(table);
			activity.setInputVisible(false);
			activity.showHiddenSoftInput(false);
		}
		activity.modified = true;
		activity.hasTables = !tables.isEmpty();
		activity.listView.setVisibility(activity.hasTables ? android.view.View.VISIBLE : android.view.View.GONE);
		activity.adapter.setTableList(tables);
	}
}
