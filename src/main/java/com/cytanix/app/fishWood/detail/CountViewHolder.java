/*
 * Holds a count-screen tab's name and icon views, plus whether that tab is selected.
 */
package com.cytanix.app.fishWood.detail;

import android.view.View;
import android.widget.TextView;

final class CountViewHolder {
	
	final WoodFishCountActivity activity;

	CountViewHolder(WoodFishCountActivity activity) {
		this.activity = activity;
	}
	
	TextView nameView;
	
	View iconView;
	
	// 是否选中
	boolean selected;
}
