/*
 * Holds the views of one member-picker row, so a recycled row can be rebound without looking them
 * up again.
 */
package com.cytanix.app.yuqun.member;

import android.widget.ImageView;
import android.widget.TextView;

final class YuqunMemberSelectHolder {
	
	final YuqunMemberSelectAdapter owner;
	
	ImageView headView, selectView;
	
	TextView nameView;

	YuqunMemberSelectHolder(YuqunMemberSelectAdapter owner) {
		super();
		this.owner = owner;
	}
	
}
