/*
 * Caches a give row's head, name and count views as the recycled row's tag.
 */
package com.cytanix.app.fishWood.detail;

import android.widget.ImageView;
import android.widget.TextView;

final class GiveViewHolder {
	
	final GiveListAdapter adapter;

	GiveViewHolder(GiveListAdapter adapter) {
		this.adapter = adapter;
	}
	
	ImageView icon;
	
	TextView nameView;
	
	TextView countView;
}
