/*
 * Handler for the pool button in a shop list row. It closes the row's slide if it is open; then,
 * if the button tag is a Long entity code, it opens the Yutang main screen for that code.
 */
package com.cytanix.app.yuzhuang;

import android.view.View;

import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.common.views.HorizontalSlideScrollView;

final class PoolListener implements View.OnClickListener {

	final ShopListAdapter owner;

	PoolListener (ShopListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		HorizontalSlideScrollView scrollview = (HorizontalSlideScrollView)v.getParent().getParent();
		if(scrollview.getScrollX() != 0){
			scrollview.smoothScrollTo(0, 0);
		}
		Object tag = v.getTag();
		if(null != tag && tag instanceof Long) {
			long entityCode = (Long) tag;
			YuyouNavigator.startYutangMain(owner.activity, entityCode);
		}
	}
}
