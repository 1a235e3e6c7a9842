/*
 * Holds a row's avatar, name and state views, so getView looks them up only once for each inflated
 * row.
 */
package com.cytanix.app.yuzai.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class MemberViewHolder {
	
	final SelectMemberAdapter adapter;
	
	MemberViewHolder(SelectMemberAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView headView;
	TextView nameView;
	View stateView;
}
