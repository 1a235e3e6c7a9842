package com.cytanix.app.yuba;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one list row's icon, title and summary views along with the adapter it was built with.
 */
final class GroupItemHolder {
	ImageView icon;
    TextView titleView, summaryView;
    
	final YubaTicketAdapter adapter;
    
    GroupItemHolder(YubaTicketAdapter adapter) {
    	this.adapter = adapter;
    }
}
