/*
 * Is built once per MapPass, so the count confirmed in the ticket-count prompt reaches the visit
 * activity paired with that item.
 */
package com.cytanix.app.yutang.entity;

import com.cytanix.app.yutang.entity.outtime.TicketCountListener;
import com.cytanix.util.struct.game.MapPass;

final class VisitItemCallback implements TicketCountListener {
	
	final YutangEntityVisitActivity activity;
	final MapPass item;
	
	VisitItemCallback(YutangEntityVisitActivity activity, MapPass item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onConfirm(int current) {
		// Passes the chosen count with this item's id to depositTickets.
		activity.depositTickets(item.id, current);
	}

}
