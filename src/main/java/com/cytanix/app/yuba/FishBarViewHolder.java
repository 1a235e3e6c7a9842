/*
 * Caches the icon, name and background views of one club row so FishBarAdapter can reuse them
 * through the view's tag.
 */
package com.cytanix.app.yuba;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class FishBarViewHolder {

	final FishBarAdapter adapter;

	ImageView icon;
	TextView nameView;
	View itemView;

	FishBarViewHolder(FishBarAdapter adapter) {
		this.adapter = adapter;
	}
}
