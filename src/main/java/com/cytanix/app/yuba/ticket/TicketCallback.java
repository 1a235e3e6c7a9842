/*
 * TicketBuyTask calls this once the chosen ticket type is accepted.
 */
package com.cytanix.app.yuba.ticket;

public interface TicketCallback {
	public void onSuccess();
}
