/*
 * Holds a room row's icon, tag icon, title and subtitle views so SearchRoomAdapter can reuse rows.
 */
package com.cytanix.util.yuyou.select;

import android.widget.ImageView;
import android.widget.TextView;

final class RoomViewHolder {

	final SearchRoomAdapter owner;
	
	ImageView icon;
	ImageView tagIcon;
	TextView title;
	TextView subtitle;
	
	RoomViewHolder(SearchRoomAdapter owner) {
		this.owner = owner;
	}
	
}
