/*
 * Caches one friend row's views for HaoyouAdapter2; the constructor allocates nine empty headViews
 * slots.
 */
package com.cytanix.app.yuyou.haoyou;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class HaoyouViewHolder {
	ImageView headView;
	TextView nameView;
	ImageView[] headViews;
	ImageView tagView;
	ImageView badgeView;
	View divider;
	View footer;
	
	private final HaoyouAdapter2 adapter;
	
	HaoyouViewHolder(HaoyouAdapter2 adapter) {
		this.adapter = adapter;
		headViews = new ImageView[9];
	}
}
