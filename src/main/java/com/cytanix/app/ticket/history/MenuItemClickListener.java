package com.cytanix.app.ticket.history;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** The history menu's one item, the query: opens it for this shop and the page shown (type). */
class MenuItemClickListener implements AdapterView.OnItemClickListener {

	private final TicketHistoryActivity activity;

	MenuItemClickListener(TicketHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, TicketQueryActivity.class);
		intent.putExtra("code", activity.code);
		intent.putExtra("type", activity.tabIndex);
		activity.startActivity(intent);
	}
}
