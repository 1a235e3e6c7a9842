/*
 * Holds the avatar and two text views of one ShouruAdapter row; getView keeps it as the row tag to
 * reuse them.
 */
package com.cytanix.app.yulong;

import android.widget.ImageView;
import android.widget.TextView;

final class ShouruViewHolder {
	
	final ShouruAdapter adapter;
	
	/** 时间 */
	TextView timeText;
	
	/** 操作信息 */
	TextView operationText;
	
	/** 头像 */
	ImageView icon; 
	
	ShouruViewHolder(ShouruAdapter adapter) {
		this.adapter = adapter;
	}
}
