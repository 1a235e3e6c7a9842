/*
 * Holds a grid cell's icon and name views, kept as the cell's tag so a recycled cell skips the
 * view lookups.
 */
package com.cytanix.app.yulong;

import android.widget.TextView;

import com.cytanix.common.views.MyImageviewAutoSize;

final class ShaiyuViewHolder {

	final ShaiyuTypeAdapter adapter;
	
	MyImageviewAutoSize icon;
	TextView name;

	ShaiyuViewHolder(ShaiyuTypeAdapter adapter) {
		this.adapter = adapter;
	}
	
}
