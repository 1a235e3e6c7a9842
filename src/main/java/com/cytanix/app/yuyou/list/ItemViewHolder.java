/*
 * Caches one row's head, name and check views so getItemView can reuse a recycled row without
 * looking them up again.
 */
package com.cytanix.app.yuyou.list;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder {
	
	ImageView headView;
	TextView nameView;
	ImageView selectView;
	
	final FriendSelectAdapter adapter;
	
	ItemViewHolder(FriendSelectAdapter adapter) {
		this.adapter = adapter;
	}
}
