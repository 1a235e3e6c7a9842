package com.cytanix.app.yuyou.data;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one result row's icon and two text views.
 */
final class WorkerViewHolder {
	
	final SearchResultAdapter adapter;
	
	ImageView icon;
	
	TextView title;
	
	TextView subtitle;
	
	WorkerViewHolder(SearchResultAdapter adapter) {
		this.adapter = adapter;
	}

}
