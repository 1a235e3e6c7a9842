/*
 * Holds the text, image and plain views of one VisitorSortAdapter row, so a recycled row can be
 * refilled without new lookups; it also keeps the owning adapter.
 */
package com.cytanix.app.yutang;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * VisitorSortAdapter列表项的ViewHolder
 *
 */
final class FriendViewHolder {

	TextView nameText;
	TextView contentText;
	TextView scoreText;
	TextView countText;
	TextView timeText;
	TextView tipText;
	TextView statusText;
	ImageView headImage;
	ImageView levelImage;
	ImageView vipImage;
	View lineView;
	View badgeView;
	View dividerView;
	View footerView;
	
	final VisitorSortAdapter owner;
	
	FriendViewHolder(VisitorSortAdapter owner) {
		this.owner = owner;
	}

}
