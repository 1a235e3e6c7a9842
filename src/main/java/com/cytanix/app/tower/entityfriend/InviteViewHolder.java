/*
 * Row view cache for TowerInviteAdapter, holding avatar, letter, name and status views. The byte
 * constructor only reaches the private one.
 */
package com.cytanix.app.tower.entityfriend;

import android.widget.ImageView;
import android.widget.TextView;

final class InviteViewHolder {
	
	final TowerInviteAdapter adapter;
	ImageView avatar;
	TextView letterView, nameView, statusView;
	
	private InviteViewHolder(TowerInviteAdapter adapter) {
		this.adapter = adapter;
	}
	
	InviteViewHolder(TowerInviteAdapter adapter, byte b) {
		this(adapter);
	}
}
