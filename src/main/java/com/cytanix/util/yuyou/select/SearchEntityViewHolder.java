/*
 * Per-row cache of the entity list item's views, stored as the row's tag. extraView is set only on
 * header rows and stays null on the others.
 */
package com.cytanix.util.yuyou.select;

import android.widget.ImageView;
import android.widget.TextView;

final class SearchEntityViewHolder {
	
	final SearchEntityAdapter owner;

	SearchEntityViewHolder(SearchEntityAdapter owner) {
		this.owner = owner;
	}

	ImageView avatarView;
	TextView nameView;
	TextView line1View;
	TextView line2View;
	TextView line3View;
	TextView extraView;
}
