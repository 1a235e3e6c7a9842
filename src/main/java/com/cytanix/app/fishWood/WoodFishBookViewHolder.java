/*
 * Caches a book row's three views and is kept as the row's tag, so recycled rows skip
 * findViewById.
 */
package com.cytanix.app.fishWood;

import android.widget.ImageView;
import android.widget.TextView;

final class WoodFishBookViewHolder {

	final WoodFishBookAdapter adapter;

	ImageView headView;

	TextView nameView;

	TextView newMarkView;

	WoodFishBookViewHolder(WoodFishBookAdapter adapter) {
		this.adapter = adapter;
	}

}
