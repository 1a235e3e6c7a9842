package com.cytanix.app.fishbig;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a friend row's avatar, name and tag views; its type as the row's tag tells getView which
 * recycled rows it may reuse.
 */
final class PersonViewHolder {
	
	final FishBigAdapter adapter;
	
	PersonViewHolder(FishBigAdapter adapter) {
		this.adapter = adapter;
	}
	
	ImageView avatar;
	TextView nameView;
	TextView tagView;
}
