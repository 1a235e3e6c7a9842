/*
 * Click handler for a donation row's second slide-out button. It closes the row's slide if it is
 * open, then opens the Yutang main screen for the entity code carried as a Long in the button tag;
 * any other tag is ignored.
 */
package com.cytanix.app.yuzhuang;

import android.view.View;

import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.common.views.HorizontalSlideScrollView;

final class AdapterPoolListener implements View.OnClickListener {

	final DonationAdapter adapter;

	AdapterPoolListener (DonationAdapter adapter) {
		this.adapter = adapter;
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
			YuyouNavigator.startYutangMain(adapter.activity, entityCode);
		}
	}
}
