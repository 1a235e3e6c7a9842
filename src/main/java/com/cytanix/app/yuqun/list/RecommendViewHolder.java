/*
 * Caches one row's views so getView skips findViewById on recycled rows; it is stored as the row
 * view's tag.
 */
package com.cytanix.app.yuqun.list;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class RecommendViewHolder {

	ImageView headView;
	TextView nameView;
	TextView infoView;
	Button joinButton;
	TextView stateView;
	
	final RecommendAdapter owner;
	
	RecommendViewHolder(RecommendAdapter adapter) {
		this.owner = adapter;
	}
	
}
