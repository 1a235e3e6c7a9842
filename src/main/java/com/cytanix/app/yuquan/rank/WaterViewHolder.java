/*
 * Holds one ranking row's name, head image, title text, top container and after view, so
 * WaterRankAdapter can rebind recycled rows without looking them up again.
 */
package com.cytanix.app.yuquan.rank;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class WaterViewHolder {

	final WaterRankFragment fragment;
	
	TextView nameView;
	ImageView headView;
	TextView sortView;
	View topView;
	View afterView;
	
	WaterViewHolder(WaterRankFragment fragment) {
		this.fragment = fragment;
	}

}
