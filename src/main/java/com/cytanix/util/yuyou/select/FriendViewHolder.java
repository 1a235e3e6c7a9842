/*
 * Holds a friend row's icon, title and optional letter view so SearchFriendAdapter can reuse rows.
 */
package com.cytanix.util.yuyou.select;

import android.widget.ImageView;
import android.widget.TextView;

final class FriendViewHolder {

	final SearchFriendAdapter owner;
	
	ImageView icon;
	TextView title;
	TextView subtitle;
	
	FriendViewHolder(SearchFriendAdapter owner) {
		this.owner = owner;
	}
	
}
