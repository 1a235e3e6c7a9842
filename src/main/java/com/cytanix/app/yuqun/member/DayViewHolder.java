/*
 * Caches the views of one inflated day row, so YuqunMemberByDayAdapter.getView can rebind a
 * recycled row without looking the views up again.
 */
package com.cytanix.app.yuqun.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class DayViewHolder {

	final YuqunMemberByDayAdapter adapter;

	DayViewHolder(YuqunMemberByDayAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView headView;
	TextView nameView;
	TextView timeView;
	View contentView;
	View backView;
	
}
