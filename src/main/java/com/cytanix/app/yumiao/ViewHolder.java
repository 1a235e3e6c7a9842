/*
 * Caches the child views of one FriendListAdapter row so that recycled rows skip findViewById.
 */
package com.cytanix.app.yumiao;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

@SuppressWarnings("synthetic-access")
final class ViewHolder {
	final FriendListAdapter adapter;

	ViewHolder(FriendListAdapter adapter) {
		this.adapter = adapter;
	}

	View itemView;
	TextView nameView;
	View divider;
	CheckBox checkBox;
}
