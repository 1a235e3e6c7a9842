/*
 * Caches one select row's name, info, head and check views, which are set up once when the row is
 * inflated.
 */
package com.cytanix.app.yuyou.list;

import android.widget.ImageView;
import android.widget.TextView;

class SelectViewHolder {

	TextView nameView;
	TextView contentView;
	ImageView headView;
	ImageView checkView;
	
	final SelectRecommendAdapter adapter;
	
	SelectViewHolder(SelectRecommendAdapter adapter) {
		this.adapter = adapter;
	}
	
}
