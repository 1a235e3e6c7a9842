/*
 * Holds one chat grid cell's views, looked up once when the cell is inflated and reused on each
 * bind through the view tag.
 */
package com.cytanix.util.widget.easygridview;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.common.views.BadgeView;

public final class ChatViewHolder {
	FrameLayout container;
	ImageView imageView, desIcon, addIcon;
	TextView textView, progressText;
	BadgeView badgeView;
	final ChatGridAdapter adapter;
	
	public ChatViewHolder(ChatGridAdapter adapter){
		this.adapter = adapter;
	}
}
