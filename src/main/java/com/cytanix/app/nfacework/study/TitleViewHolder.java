/*
 * Keeps a title row's two text views so TitleListAdapter can reuse them from a recycled view's
 * tag.
 */
package com.cytanix.app.nfacework.study;

import android.widget.TextView;

final class TitleViewHolder {

	final TitleListAdapter owner;

	TextView titleView;
	TextView contentView;

	TitleViewHolder(TitleListAdapter adapter) {
		this.owner = adapter;
	}

}
