package com.cytanix.app.ticket.table;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** A table opened or closed on the server (2359311, 739 = 4): its row shows the new state. */
class TableFlagCallback extends EngineCallback {

	private final TicketTableActivity activity;
	private final String num;

	TableFlagCallback(TicketTableActivity activity, String num) {
		this.activity = activity;
		this.num = num;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		if (result != 0) {
			ToastUtil.toast("桌台设置失败");
			return;
		}
		for (int i = 0; i < activity.adapter.getCount(); i++) {
			CytanixMap table = activity.adapter.getTable(i);
			if (num != null && num.equals(table.getString(256))) {
				table.put(713, table.getLong(713) == 0 ? 1L : 0L);
			}
		}
		activity.adapter.notifyDataSetChanged();
	}
}
