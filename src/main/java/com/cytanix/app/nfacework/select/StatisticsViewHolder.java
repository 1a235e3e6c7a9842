/*
 * Caches the head, name, count and check views of a contact row, so getView can rebind recycled
 * rows without new lookups.
 */
package com.cytanix.app.nfacework.select;

import android.widget.ImageView;
import android.widget.TextView;

final class StatisticsViewHolder {

	final ContactSelectAdapter adapter;
	ImageView headView;
	TextView nameView;
	TextView numView;
	ImageView checkView;

	StatisticsViewHolder(ContactSelectAdapter adapter) {
		this.adapter = adapter;
	}
}
