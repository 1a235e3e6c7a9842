/*
 * Holds the views of one visitor list row, so callbacks such as FishStatusCallback can later
 * rewrite the row's name text.
 */
package com.cytanix.app.fishmap;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder {
	
	final VisitorListAdapter owner;
		
	TextView nameView;
	TextView timeView;
	TextView countView;
	TextView stateView;
	TextView distanceView;
	TextView weightView;
	ImageView avatarView;
	
	ItemViewHolder(VisitorListAdapter owner) {
		this.owner = owner;
	}
	
}
