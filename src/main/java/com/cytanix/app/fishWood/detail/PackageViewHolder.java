/*
 * Caches a package row's icon, text views and action button, so getView can reuse them through the
 * row's tag instead of looking them up again.
 */
package com.cytanix.app.fishWood.detail;

import android.widget.ImageView;
import android.widget.TextView;

final class PackageViewHolder {

	ImageView icon;
	
	TextView nameView;
	
	TextView fishNameView;
	
	TextView surplusView;
	
	TextView receiverView;

	ImageView takeButton;
	
	final PackageAdapter adapter;
	
	PackageViewHolder(PackageAdapter adapter) {
		this.adapter = adapter;
	}
	
}
