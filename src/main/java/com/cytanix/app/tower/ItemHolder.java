/*
 * Holds one invite row's avatar, name and check views, stored as the row's tag so that recycled
 * rows skip findViewById.
 */
package com.cytanix.app.tower;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemHolder {

	final InviteListAdapter adapter;
	
	ImageView avatarView;
	TextView nameView;
	ImageView selectView;
	
	ItemHolder(InviteListAdapter adapter) {
		this.adapter = adapter;
	}
}
