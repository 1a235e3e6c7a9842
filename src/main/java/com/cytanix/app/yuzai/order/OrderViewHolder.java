/*
 * Holds the six views of one FeedRecordAdapter row, along with the adapter the row belongs to.
 */
package com.cytanix.app.yuzai.order;

import android.widget.ImageView;
import android.widget.TextView;

final class OrderViewHolder {

	final FeedRecordAdapter adapter;
	
	OrderViewHolder(FeedRecordAdapter adapter) {
		this.adapter = adapter;
	}
	
	TextView titleView;
	TextView detailView;
	ImageView avatarView;
	TextView subtitleView;
	TextView statusView;
	TextView actionView;

}
