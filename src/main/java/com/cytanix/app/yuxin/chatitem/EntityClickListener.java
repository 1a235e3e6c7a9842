/*
 * Opens the detail screen for the entity whose code is stored as the clicked view's tag, starting
 * it from the host item's activity.
 */
package com.cytanix.app.yuxin.chatitem;

import android.view.View;

import com.cytanix.app.yuyou.YuyouNavigator;

final class EntityClickListener implements View.OnClickListener {
	
	final EntityListItem host;
	
	EntityClickListener(EntityListItem host) {
		this.host = host;
	}
	
	@Override
	public void onClick(View v) {
		// The tag must be a Long, as EntityListItem.createView sets it, or the cast throws.
		final long entityCode = (Long) v.getTag();
		YuyouNavigator.startYuzhangDetail(host.callback.getHostActivity(), entityCode, false);
	}

}
