/*
 * Caches the name, head and letter views of one recycled ticket row, along with its adapter.
 */
package com.cytanix.app.yuba.detail;

import android.widget.ImageView;
import android.widget.TextView;

final class TicketSetUpViewHolder {

    TextView nameView;
    ImageView headView;
    TextView letterView;
    final TicketSetUpAdapter adapter;

    TicketSetUpViewHolder(TicketSetUpAdapter adapter) {
        this.adapter = adapter;
    }
}
