/*
 * Caches one category row's head, name and count views; it is stored as that row's tag.
 */
package com.cytanix.app.yuyou.haoyou;

import android.widget.ImageView;
import android.widget.TextView;

final class HaoyouItemViewHolder {
	ImageView headView;
	TextView nameView;
	TextView numView;
	
	private final HaoyouCategoryAdapter adapter;
	
	HaoyouItemViewHolder(HaoyouCategoryAdapter adapter) {
		this.adapter = adapter;
	}
}
