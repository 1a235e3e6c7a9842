/*
 * Caches the views of one name row, including seven weekday icons that
 * YuqunMemberByNameAdapter.getItemView fills in order from Monday to Sunday.
 */
package com.cytanix.app.yuqun.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class NameViewHolder {

	final YuqunMemberByNameAdapter adapter;

	NameViewHolder(YuqunMemberByNameAdapter adapter) {
		this.adapter = adapter;
		this.weekIcons = new ImageView[7];
	}

	ImageView headView;
	TextView nameView;
	TextView adminView;
	ImageView[] weekIcons;
	View contentView;
	View backView;
	
}
