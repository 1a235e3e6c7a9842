/*
 * Caches one message row's views so MessageAdapter.getView can bind them without looking them up
 * again; agreeButton's tag carries the row position.
 */
package com.cytanix.app.yuxin;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表条目的组件
 * 
 */
final class MessageViewHolder {
	
	final MessageAdapter adapter;
	
	TextView nameView;
	
	TextView contentView;
	
	TextView dateView;
	
	ImageView headView;
	
	Button agreeButton;
	
	MessageViewHolder(MessageAdapter adapter) {
		this.adapter = adapter;
	}
}
