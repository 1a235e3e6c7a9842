/*
 * Holds the three row views and the owning adapter for one recycled room list row.
 */
package com.cytanix.app.yuba.detail;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 群管理列表项视图持有者
 */
final class RoomCreateViewHolder {

	final RoomCreateAdapter adapter;
	
	TextView groupNameView;
	TextView createNameView;
	ImageView headView;
	
	RoomCreateViewHolder(RoomCreateAdapter adapter) {
		this.adapter = adapter;
	}
}
