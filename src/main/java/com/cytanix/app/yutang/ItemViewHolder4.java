/*
 * Holds the views of one visitor-list row. The name callbacks read the tag on timeView or
 * statusView to tell whether the row still shows their entry.
 */
package com.cytanix.app.yutang;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ItemViewHolder4 {
	final VisitorListAdapter owner;

	ImageView avatarView;
	ImageView iconView;
	TextView timeView;
	TextView messageView;
	TextView statusView;
	TextView countView;
	LinearLayout rowLayout;

	ItemViewHolder4(VisitorListAdapter owner) {
		this.owner = owner;
	}
}
