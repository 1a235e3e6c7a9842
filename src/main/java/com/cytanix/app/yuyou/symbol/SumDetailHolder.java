/*
 * Caches the head, name and count views of one SumDetailAdapter row, stored as the row's tag for
 * reuse.
 */
package com.cytanix.app.yuyou.symbol;

import android.widget.ImageView;
import android.widget.TextView;

final class SumDetailHolder {
	
	final SumDetailAdapter adapter;

	ImageView headImage;

	TextView nameText;

	TextView numText;
	
	SumDetailHolder(SumDetailAdapter adapter) {
		this.adapter = adapter;
	}
	
}
