/*
 * Holds the title view of one local list row so getView can skip repeated findViewById lookups.
 */
package com.cytanix.app.yuxin;

import android.widget.TextView;

final class LocalViewHolder {
	
	final LocalListAdapter adapter;
	
	TextView titleView;
	
	LocalViewHolder(LocalListAdapter adapter) {
		this.adapter = adapter;
	}
}
