package com.cytanix.app.ticket.table;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/** A table's delete button in the management list: asks the server to drop it (2359311, 739 = 2). */
class ManageItemListener implements TableAdapter.ItemListener {

	private final TicketTableManageActivity activity;

	ManageItemListener(TicketTableManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemAction(int position) {
		String num = activity.adapter.getTable(position).getString(256);
		CytanixMap data = new CytanixMap();
		data.put(256, num);
		data.put(50, activity.adapter.entityCode);
		data.put(739, 2L);
		activity.submit(2, 2359311, data, new ManageSubmitCallback(activity, num));
	}
}
