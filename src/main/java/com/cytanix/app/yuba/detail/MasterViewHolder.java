/*
 * Caches the views of one member tile so that a recycled row can be rebound without repeating the
 * findViewById lookups.
 */
package com.cytanix.app.yuba.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.common.views.BadgeView;

final class MasterViewHolder {
	
	final YubaMasterAdapter owner;
	
	MasterViewHolder(YubaMasterAdapter owner) {
		this.owner = owner; 
	}
	
	BadgeView badge;
	TextView nameView;
	ImageView iconView;
	View gridView;
}
