/*
 * Caches the head icon, name and count views of one notice row so FishClubHallAdapter can reuse
 * them through the view's tag.
 */
package com.cytanix.app.yuba;

import android.widget.ImageView;
import android.widget.TextView;

final class FishClubHallViewHolder {

	final FishClubHallAdapter adapter;

	ImageView icon;
	TextView nameView;
	TextView countView;

	FishClubHallViewHolder(FishClubHallAdapter adapter) {
		this.adapter = adapter;
	}
}
