/*
 * Cached child views of one quick-select row, kept as the row's tag by
 * ReTransmitQuickAdapter.getView so recycled rows skip findViewById.
 */
package com.cytanix.util.yuyou.select;

import android.widget.ImageView;
import android.widget.TextView;

final class QuickViewHolder {
	
	final ReTransmitQuickAdapter owner;
	ImageView avatar;
	TextView nameView;
	ImageView badge;
	
	QuickViewHolder(ReTransmitQuickAdapter owner) {
		this.owner = owner;
	}
}
