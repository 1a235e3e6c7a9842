package com.cytanix.app.ticket;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cytanix.app.R;
import com.cytanix.app.ticket.history.TicketHistoryActivity;
import com.cytanix.app.ticket.qrcode.TicketShowActivity;
import com.cytanix.app.ticket.table.TicketTableActivity;

/**
 * The ticket form's menu, by the item's text: the switch item toggles the pay mode, the QR item
 * shows the shop's QR code (request 2, after which the shop's account is read again), the
 * history item its ticket history, the table item its tables, the shop item the shop list
 * (request 1).
 */
class TicketMenuListener implements AdapterView.OnItemClickListener {

	private final TicketMainActivity activity;

	TicketMenuListener(TicketMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int text = (int) id;
		if (text == R.string.ticket_normal_qr || text == R.string.ticket_normal_food_qr
				|| text == R.string.ticket_normal_clothes_qr) {
			activity.toggleMode(view);
		} else if (text == R.string.ticket_menu01) {
			Intent intent = new Intent(activity, TicketShowActivity.class);
			intent.putExtra("type", 1);
			intent.putExtra("entityCode", activity.shopCode);
			intent.putExtra("name", activity.titleView.getText().toString());
			activity.startActivityForResult(intent, 2);
		} else if (text == R.string.ticket_menu02) {
			activity.startActivity(new Intent(activity, TicketHistoryActivity.class).putExtra("code", activity.shopCode));
		} else if (text == R.string.ticket_menu04) {
			activity.startActivity(new Intent(activity, TicketTableActivity.class).putExtra("entityCode", activity.shopCode));
		} else if (text == R.string.ticket_menu05) {
			activity.startActivityForResult(new Intent(activity, ShopsListActivity.class), 1);
		}
	}
}
