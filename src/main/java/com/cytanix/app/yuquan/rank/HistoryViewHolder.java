/*
 * Caches a history row's time and sum text views; HistoryAdapter stores it as the row's tag.
 */
package com.cytanix.app.yuquan.rank;

import android.widget.TextView;

final class HistoryViewHolder {
	
	final HistoryAdapter adapter;
	
	TextView timeView;
	TextView sumView;
	
	HistoryViewHolder(HistoryAdapter adapter) {
		this.adapter = adapter;
	}

}
