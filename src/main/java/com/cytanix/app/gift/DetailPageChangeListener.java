package com.cytanix.app.gift;

import android.support.v4.view.ViewPager;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Paging to another fish kid: its position is kept and the more menu is offered only for the user's
 * own kid in a state that still allows actions (682 of 0 to 4), as for the first page.
 */
final class DetailPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	final GiftDetailActivity activity;

	DetailPageChangeListener(GiftDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.position = position;
		CytanixMap item = (CytanixMap) activity.items.get(position);
		long status = item.getLong(682);
		if (item.getLong(5) == activity.mApplication.getAccountCode() && status >= 0 && status < 5) {
			activity.showMoreButton();
		} else {
			activity.hideMoreButton();
		}
	}
}
