/*
 * Holds the three views of one bid row, so the adapter's getView can reuse them without calling
 * findViewById again.
 */
package com.cytanix.app.yuzai.group;

import android.widget.ImageView;
import android.widget.TextView;

final class BidViewHolder {
	
	final BidListAdapter adapter;

	ImageView headView;
	TextView nameView;
	TextView tagView;
	
	private BidViewHolder(BidListAdapter adapter) {
		this.adapter = adapter;
	}

	BidViewHolder(BidListAdapter adapter, byte unused) {
		this(adapter);
	}

}
