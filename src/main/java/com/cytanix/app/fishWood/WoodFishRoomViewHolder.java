/*
 * Caches a room row's image, name and count views, kept as the row's tag.
 */
package com.cytanix.app.fishWood;

import android.widget.ImageView;
import android.widget.TextView;

final class WoodFishRoomViewHolder {

	final WoodFishRoomAdapter adapter;

	ImageView headView;

	TextView nameView;

	TextView numView;

	WoodFishRoomViewHolder(WoodFishRoomAdapter adapter) {
		this.adapter = adapter;
	}

}
