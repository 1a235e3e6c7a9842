/*
 * Holds the child views of one ShowSumAdapter row, so a recycled row can be refilled without
 * looking them up again.
 */
package com.cytanix.app.yuyou.symbol;

import android.widget.ImageView;
import android.widget.TextView;

final class ShowSumHolder {

	final ShowSumAdapter adapter;
		
	ImageView headImage;
	
	TextView numText;
	
	TextView nameText;
	
	TextView typeText;
	
	ShowSumHolder(ShowSumAdapter adapter) {
		this.adapter = adapter;
	}
}
