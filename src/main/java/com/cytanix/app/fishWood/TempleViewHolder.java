/*
 * Holds the icon, name and new-mark views of one temple grid cell, stored as the cell's tag so a
 * recycled cell can reuse them.
 */
package com.cytanix.app.fishWood;

import android.widget.ImageView;
import android.widget.TextView;

final class TempleViewHolder {
	
	final WoodFishTempleAdapter adapter;
	TempleViewHolder(WoodFishTempleAdapter adp) {
		this.adapter = adp;
	}
	
	ImageView iconView;
	TextView nameView, newMarkView;
}
