/*
 * Cached views of one member tile, set as the tile's tag so recycled views skip inflation and
 * lookups.
 */
package com.cytanix.app.yuqun;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.common.views.BadgeView;

final class MemberViewHolder {

	final YuqunMemberAdapter owner;
	
	MemberViewHolder(YuqunMemberAdapter owner) {
		this.owner = owner;
	}

	TextView nameView;
	ImageView iconView;
	View gridView;
	BadgeView badge;
}
