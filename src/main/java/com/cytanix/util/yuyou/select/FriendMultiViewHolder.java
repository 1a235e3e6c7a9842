/*
 * Holds a multi-select friend row's views, including the check icon, so SearchFriendMultiAdapter
 * can reuse rows through the view tag.
 */
package com.cytanix.util.yuyou.select;

import android.widget.ImageView;
import android.widget.TextView;

final class FriendMultiViewHolder {

	final SearchFriendMultiAdapter owner;
	
	ImageView icon;
	ImageView checkIcon;
	TextView title;
	TextView subtitle;
	
	FriendMultiViewHolder(SearchFriendMultiAdapter owner) {
		this.owner = owner;
	}
	
}
