/*
 * Caches the views of one member cell so getView can reuse a recycled cell through its tag;
 * badgeView is anchored to cellView.
 */
package com.cytanix.app.yuqun.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.common.views.BadgeView;

final class MemberViewHolder {
	
	final YuqunMemberAdapter adapter;

	MemberViewHolder(YuqunMemberAdapter adapter) {
		this.adapter = adapter;
	}
	
	BadgeView badgeView;
	ImageView iconView;
	TextView nameView;
	View cellView;
}
