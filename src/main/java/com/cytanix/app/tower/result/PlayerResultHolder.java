/*
 * Caches one result row's text views and its thirteen card images, matching the adapter's thirteen
 * cards per player.
 */
package com.cytanix.app.tower.result;

import android.widget.ImageView;
import android.widget.TextView;

final class PlayerResultHolder {
	
	ImageView[] imageViews;
	TextView tvName;
	TextView tvResult;
	TextView tvTotal;
	TextView tvSpecial;
	
	final PlayerResultAdapter adapter;
 	
	PlayerResultHolder(PlayerResultAdapter adapter) {
		this.adapter = adapter;
		imageViews = new ImageView[13];
	}
}
