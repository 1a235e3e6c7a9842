/*
 * Holds a message row's views so a recycled row skips repeated findViewById lookups.
 */
package com.cytanix.app.yuxin.tradefri;

import android.widget.ImageView;
import android.widget.TextView;

final class YugeMessageViewHolder {

	ImageView ivHead,ivLeave;
	TextView tvName;
	TextView tvDate;
	TextView tvType;
	TextView tvContent;
	TextView tvNotice;
	
	final YugeMessageAdapter adapter;
	
	YugeMessageViewHolder(YugeMessageAdapter adapter) {
		this.adapter = adapter;
	}
	
}
