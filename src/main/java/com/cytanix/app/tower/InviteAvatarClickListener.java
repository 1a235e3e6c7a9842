/*
 * Opens a member's detail screen when a row avatar is tapped, using the member code that
 * InviteListAdapter stores as the avatar view's tag.
 */
package com.cytanix.app.tower;

import android.view.View;

import com.cytanix.app.yuyou.YuyouNavigator;

final class InviteAvatarClickListener implements View.OnClickListener {

	final InviteListAdapter adapter;
	
	InviteAvatarClickListener(InviteListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		// A tap on an avatar whose tag is not a Long does nothing.
		if (tag != null && tag instanceof Long) 
		{
			YuyouNavigator.startYuyouDetail(adapter.activity, (Long) tag);
		}
	}

}
