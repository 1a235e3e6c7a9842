/*
 * Holds one time-sorted row's views; itemLayout and backView carry the member code tag that the
 * two click listeners read.
 */
package com.cytanix.app.yuqun.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class YuqunMemberTimeHolder {
	
	final YuqunMemberTimeAdapter owner;
	
	View itemLayout, backView;
	
	ImageView headView;
	
	TextView nameView, timeView;
	
	YuqunMemberTimeHolder(YuqunMemberTimeAdapter owner) {
		super();
		this.owner = owner;
	}
}
