/*
 * Holds a row's child views, found once at inflation and kept as the row's tag so recycled rows
 * can be bound again without looking them up.
 */
package com.cytanix.app.yuyou.haoyou;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder {
	
	final HaoyouAdapter adapter;
	TextView letterView;
	ImageView headView;
	TextView nameView;
	
	ItemViewHolder(HaoyouAdapter adapter) {
		this.adapter = adapter;
	}
	
}
