/*
 * Holds the icon, name, clickable cell and badge views of one reusable player tile, stored as that
 * tile's view tag.
 */
package com.cytanix.app.nfacework.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.common.views.BadgeView;

final class ItemViewHolder {

	final FocusGridAdapter adapter;
	
	ItemViewHolder(FocusGridAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView iconView;
	TextView nameView;
	View grid;
	BadgeView badge;
}
