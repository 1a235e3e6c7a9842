/*
 * Caches a Buddha row's subviews for getItemView, kept as the recycled row's tag so the lookups
 * run once per inflated view.
 */
package com.cytanix.app.fishWood.detail;

import android.view.View;
import android.widget.TextView;

final class BuddhaViewHolder {
	
	final BuddhaListAdapter adapter;

	BuddhaViewHolder(BuddhaListAdapter adapter) {
		this.adapter = adapter;
	}
	
	TextView nameView;
	
	TextView numView;
	
	TextView redMarkView;
	
	View rowView;
	
	View dividerView;
}
