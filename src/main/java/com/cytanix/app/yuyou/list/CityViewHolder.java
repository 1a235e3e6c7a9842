/*
 * Caches the title view of one city row so getView need not look it up again.
 */
package com.cytanix.app.yuyou.list;

import android.widget.TextView;

class CityViewHolder {

	TextView titleView;
	
	final CityAdapter adapter;
	
	CityViewHolder(CityAdapter adapter) {
		this.adapter = adapter;
	}
	
}
