/*
 * Holds the views of one comparison row, stored as the row's tag so RankDetailAdapter reuses them
 * instead of finding them again in each getView.
 */
package com.cytanix.app.yuyou.detail;

import android.widget.ImageView;
import android.widget.TextView;

final class RankDetailViewHolder {

	final RankDetailAdapter adapter;
	
	RankDetailViewHolder(RankDetailAdapter adapter) {
		this.adapter = adapter;
	}
	
	TextView tvType;
	ImageView ivIcon1;
	ImageView ivIcon2;
	TextView tvMyCount;
	TextView tvFriendCount;
	TextView tvBottom1;
	TextView tvBottom2;
	TextView tvBottom3;
	
}
