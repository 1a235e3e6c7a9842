/*
 * Click handler for a row's pool button. It closes the row if it is slid open, then, unlike a
 * main-area tap, still goes on to YuyouNavigator.startYutangMain when the tag is a Long id.
 */
package com.cytanix.app.yuzhuang;

import android.view.View;

import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.common.views.HorizontalSlideScrollView;

final class PoolClickListener implements View.OnClickListener {
	
	final HamletAdapter adapter;
	
	PoolClickListener(HamletAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(View v) {
		HorizontalSlideScrollView parent = (HorizontalSlideScrollView) v.getParent().getParent();
		if (parent.getScrollX() != 0) {
			parent.smoothScrollTo(0, 0);
		}
		
		Object tag = v.getTag();
		if (tag != null && tag instanceof Long) {
			long mCode = (Long) tag;
			YuyouNavigator.startYutangMain(this.adapter.activity, mCode);
		}
	}

}
