/*
 * Caches the views of one friend row; letterView stays null on rows built without a letter bar.
 */
package com.cytanix.app.tower.entityfriend;

import android.widget.ImageView;
import android.widget.TextView;

final class FriendViewHolder {

	TextView letterView;
	ImageView avatarView;
	TextView nameView;
	TextView summaryView;

}
