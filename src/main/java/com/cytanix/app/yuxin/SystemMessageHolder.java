/*
 * Holds a system message row's three text views, kept in the row tag so recycled rows skip the
 * lookups.
 */
package com.cytanix.app.yuxin;

import android.widget.TextView;

final class SystemMessageHolder {

	final SystemMessageAdapter adapter;

	SystemMessageHolder(SystemMessageAdapter adapter) {
		this.adapter = adapter;
	}
	
	TextView timeView;
	TextView titleView;
	TextView contentView;

}
