/*
 * Keeps one grid cell's image and name views, stored as the cell's tag by FishGridAdapter.
 */
package com.cytanix.app.yulong;

import android.widget.TextView;

import com.cytanix.common.views.MyImageviewAutoSize;

final class FishGridHolder {
	
	final FishGridAdapter adapter;
	
	FishGridHolder(FishGridAdapter adapter) {
		this.adapter = adapter;
	}
	
	MyImageviewAutoSize image;
	TextView name;
	
}
