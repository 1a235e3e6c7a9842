/*
 * Holds one receiver row's avatar and name views, stored as the row's tag so recycled rows skip
 * lookups.
 */
package com.cytanix.app.yuyou.select;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {

	ImageView avatar;
	TextView nameView;

	final ReceiverListAdapter adapter;
	
	private ViewHolder(ReceiverListAdapter adapter) {
		this.adapter = adapter;
	}

	ViewHolder(ReceiverListAdapter adapter, byte b) {
		this(adapter);
	}
}
