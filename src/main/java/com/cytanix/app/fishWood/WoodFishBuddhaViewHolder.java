/*
 * Caches a buddha row's three views and is stored as the row's tag for reuse.
 */
package com.cytanix.app.fishWood;

import android.widget.ImageView;
import android.widget.TextView;

final class WoodFishBuddhaViewHolder {

	final WoodFishBuddhaAdapter adapter;

	ImageView headView;

	TextView nameView;

	TextView newMarkView;

	WoodFishBuddhaViewHolder(WoodFishBuddhaAdapter adapter) {
		this.adapter = adapter;
	}

}
