/*
 * Row view cache that EntityListAdapter stores as each row's tag; letterView is null on rows built
 * without a letter header. The byte constructor only reaches the private one.
 */
package com.cytanix.app.tower.entityfriend;

import android.widget.ImageView;
import android.widget.TextView;

final class EntityViewHolder {
	
	final EntityListAdapter adapter;
	ImageView avatar;
	TextView letterView, nameView, statusView;
	
	private EntityViewHolder(EntityListAdapter adapter) {
		this.adapter = adapter;
	}
	
	EntityViewHolder(EntityListAdapter adapter, byte b) {
		this(adapter);
	}
}
