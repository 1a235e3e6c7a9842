package com.cytanix.app.ticket.table;

import android.content.Intent;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.ticket.qrcode.TicketShowActivity;

/** A table's QR button: shows the table's code (type 1: shop, table number, token 713) for a result (request 2). */
class TableItemListener implements TableAdapter.ItemListener {

	private final TicketTableActivity activity;

	TableItemListener(TicketTableActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemAction(int position) {
		CytanixMap table = activity.adapter.getTable(position);
		Intent intent = new Intent(activity, TicketShowActivity.class);
		intent.putExtra("type", 1);
		intent.putExtra("entityCode", activity.adapter.entityCode);
		intent.putExtra("token", (int) table.getLong(713));
		intent.putExtra("name", table.getString(256));
		activity.startActivityForResult(intent, 2);
	}
}
