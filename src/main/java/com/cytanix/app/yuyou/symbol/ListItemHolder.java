/*
 * Caches the views of one symbol list row. letterBar is set only for rows built as the known type,
 * and getView uses that to spot a recycled row of the wrong kind.
 */
package com.cytanix.app.yuyou.symbol;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 列表项ViewHolder
 *
 */
final class ListItemHolder {

	final YuyouSymbolListAdapter adapter;

	ListItemHolder(YuyouSymbolListAdapter adapter) {
		this.adapter = adapter;
	}
	
	ImageView head;
	TextView nameText;
	TextView yufuText;
	ProgressBar progressBar;
	TextView letterBar;
}
