/*
 * Caches one row's child views, kept in the row's tag so recycled rows skip findViewById.
 */
package com.cytanix.app.yutang.helper;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	
	final GroupListAdapter owner;
	
	ImageView headView;
	ImageView bottomView;
	TextView nameView;
	TextView numView;
	
	ViewHolder(GroupListAdapter owner) {
		this.owner = owner;
	}
	
}
