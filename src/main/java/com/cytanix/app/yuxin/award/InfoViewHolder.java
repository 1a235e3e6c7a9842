/*
 * Caches one info row's views for recycling; letterView stays null unless the holder was built
 * with needLetter.
 */
package com.cytanix.app.yuxin.award;

import android.widget.ImageView;
import android.widget.TextView;

final class InfoViewHolder {
	
	final AwarderInfoAdapter owner;
	ImageView avatarView;
	TextView nameView;
	TextView letterView;
	ImageView checkView;
	
	InfoViewHolder(AwarderInfoAdapter owner) {
		this.owner = owner;
	}

}
