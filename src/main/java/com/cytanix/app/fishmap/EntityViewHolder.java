/*
 * Caches the views of one entity row so EntityListAdapter can refill a recycled row without
 * looking them up again.
 */
package com.cytanix.app.fishmap;

import android.widget.ImageView;
import android.widget.TextView;

final class EntityViewHolder {
	
	final EntityListAdapter owner;
	TextView nameView;
	TextView countView;
	ImageView headView;
	
	private EntityViewHolder(EntityListAdapter owner) {
		this.owner = owner;
	}

	EntityViewHolder(EntityListAdapter owner, byte unused) {
		this(owner);
	}
	
}
