/*
 * Row click handler for ShopListAdapter, which expects the clicked view's grandparent to be the
 * row's HorizontalSlideScrollView. If the row is scrolled open, the tap only closes it. Otherwise
 * the Long code in the view's tag opens the detail screen.
 */
package com.cytanix.app.yuzhuang;

import android.view.View;

import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.common.views.HorizontalSlideScrollView;

final class ItemScrollClickListener implements View.OnClickListener {
	
	final ShopListAdapter adapter;

    ItemScrollClickListener(ShopListAdapter shopListAdapter) {
		adapter = shopListAdapter;
	}

	@Override
	public final void onClick(View v) {
		HorizontalSlideScrollView scroll = (HorizontalSlideScrollView) v.getParent().getParent();
		if (scroll.getScrollX() != 0) {
			scroll.smoothScrollTo(0, 0);
		}else {
			Object tag = v.getTag();
			if(tag == null || !(tag instanceof Long)) return;
			Long code = (Long) v.getTag();
			YuyouNavigator.startYuzhangDetail(adapter.activity, code,true);
		}
		
	}
}
