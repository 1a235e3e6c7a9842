/*
 * Caches the four views of one inflated feed row; FeedAdapter stores it as the row's tag so
 * recycled rows skip the view lookups.
 */
package com.cytanix.app.yuzai.order;

import android.widget.ImageView;
import android.widget.TextView;

final class FeedItemHolder {

	final FeedAdapter adapter;

	FeedItemHolder(FeedAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView headView;
	TextView nameView;
	TextView timeView;
	TextView valueView;
}
