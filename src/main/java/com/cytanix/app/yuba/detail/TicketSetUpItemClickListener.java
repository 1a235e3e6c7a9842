/*
 * Opens a ticket dialog for the tapped row. It passes the row's ticket class, the current club
 * code and the pod code, plus a callback that refreshes the list on success.
 */
package com.cytanix.app.yuba.detail;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.app.yuba.ticket.TicketDialog;
import com.cytanix.util.struct.protocol.Pod;

/**
 * 设置列表项点击事件监听器
 */
final class TicketSetUpItemClickListener implements AdapterView.OnItemClickListener {

    final YubaChatTicketSetUp activity;

    TicketSetUpItemClickListener(YubaChatTicketSetUp activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final Pod pod = activity.tickets.get(position);
        TicketDialog dialog = new TicketDialog(activity, activity.tickets.get(position).ticketClass, activity.application.getClubCode(), pod.code, new TicketSetUpCallback(this));
        dialog.show();
    }
}
