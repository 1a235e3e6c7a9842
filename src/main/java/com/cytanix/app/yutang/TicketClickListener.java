/*
 * Handles a click on a ticket's add icon: unless DateUtils reports a double click, the visit
 * activity deposits the fish card for this ticket.
 */
package com.cytanix.app.yutang;

import android.view.View;

import com.cytanix.util.struct.game.MapPass;
import com.cytanix.util.utils.DateUtils;

final class TicketClickListener implements View.OnClickListener {

	final VisitTicketAdapter adapter;

	final MapPass ticket;

	TicketClickListener(VisitTicketAdapter adapter, MapPass ticket) {
		this.adapter = adapter;
		this.ticket = ticket;
	}

	@Override
	public void onClick(View v) {
		if (!DateUtils.isDoubleClick()) {
			adapter.activity.depositFishCard(ticket);
		}
	}
}
