/*
 * Refreshes the ticket list after a ticket dialog reports success, then broadcasts a room-setup
 * action so other listeners can update.
 */
package com.cytanix.app.yuba.detail;

import android.content.Intent;

import com.cytanix.app.yuba.ticket.TicketCallback;

final class TicketSetUpCallback implements TicketCallback {

    final TicketSetUpItemClickListener listener;

    TicketSetUpCallback(TicketSetUpItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        // The list is cleared and reloaded before notifyDataSetChanged, so the adapter never
        // renders a half-filled list. The broadcast follows only after the local refresh.
        listener.activity.tickets.clear();
        listener.activity.ticketLoader.loadRecordsByClass(listener.activity.tickets);
        listener.activity.ticketAdapter.notifyDataSetChanged();
        Intent intent = new Intent();
        intent.setAction("YuxinRoomSetupReceiver.action_room_setup");
        listener.activity.sendBroadcast(intent);
    }
}
