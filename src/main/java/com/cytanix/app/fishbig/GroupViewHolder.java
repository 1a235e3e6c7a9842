/*
 * Caches a group row's avatar, name and subtitle views; stored as the row's tag so a recycled row
 * skips the lookups.
 */
package com.cytanix.app.fishbig;

import android.widget.ImageView;
import android.widget.TextView;

final class GroupViewHolder {
	
	final FishBigAdapter adapter;
	
	GroupViewHolder(FishBigAdapter adapter) {
		this.adapter = adapter;
	}
	
	ImageView avatar;
	TextView nameView;
	TextView numView;
}
