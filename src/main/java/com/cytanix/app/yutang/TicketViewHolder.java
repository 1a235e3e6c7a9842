/*
 * Caches the add icon and four text views of one ticket row so that VisitTicketAdapter can reuse
 * rows.
 */
package com.cytanix.app.yutang;

import android.widget.ImageView;
import android.widget.TextView;

final class TicketViewHolder {
	
	ImageView addIcon;
	
	TextView titleText, descText, timeText, numText;
	
	final VisitTicketAdapter adapter;
	
	TicketViewHolder(VisitTicketAdapter adapter) {
		this.adapter = adapter;
	}
}
