/*
 * Opens the profile detail screen for the given player code through YuyouNavigator, casting the
 * host activity to BaseActivity. A code of 0 makes the click do nothing.
 */
package com.cytanix.app.yuxin.chatitem;

import android.view.View;

import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.util.widget.utils.BaseActivity;

final class PoolProfileClickListener implements View.OnClickListener {
	final PoolListItem owner;
	final long nolink;
	
	PoolProfileClickListener(PoolListItem owner, long nolink) {
		this.owner = owner;
		this.nolink = nolink;
	}

	@Override
	public void onClick(View v) {
		if (nolink != 0) {
			YuyouNavigator.startYuzhangDetail((BaseActivity)owner.callback.getHostActivity(), nolink, false);
		}
	}
}
