/*
 * Caches the views of one new-user row, including the request button and the state label that
 * getView switches between.
 */
package com.cytanix.app.yuyou.list;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class NewUserViewHolder {
	
	TextView nameView;
	TextView contentView;
	ImageView headView;
	
	TextView stateView;
	Button actionButton;
	
	final NewUserAdapter adapter;
	
	NewUserViewHolder(NewUserAdapter adapter) {
		this.adapter = adapter;
	}
	
}
