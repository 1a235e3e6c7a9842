/*
 * Caches the views of one message row, including the action button and the main layout that carry
 * the row's ChatItem tag for the click listeners.
 */
package com.cytanix.app.yuxin.tradefri;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class MessageViewHolder {
	
	final MessageAdapter adapter;
	
	MessageViewHolder(MessageAdapter adapter) {
		this.adapter = adapter;
	}
	
	TextView typeView;
	TextView tipView;
	TextView dateView;
	ImageView headView;
	TextView titleView;
	TextView contentView;
	TextView stateView;
	TextView agreeButton;

	View mainLayout;
}
