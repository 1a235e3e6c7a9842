/*
 * Caches one detail row's views, stored as the view tag so FishDetailAdapter looks them up once.
 */
package com.cytanix.app.yulong;

import android.widget.ImageView;
import android.widget.TextView;

final class DetailHolder {
	
	final FishDetailAdapter adapter;
	
	DetailHolder(FishDetailAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView image;
	TextView icon;
	TextView name;
	TextView description;
	TextView count;
	
}
