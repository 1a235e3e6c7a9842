/*
 * Click handler shared by the main area of every row. A tap on a row that is slid open only closes
 * it; otherwise a Long id tag opens the detail screen through YuyouNavigator.
 */
package com.cytanix.app.yuzhuang;

import android.view.View;

import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.common.views.HorizontalSlideScrollView;

final class ItemClickListener implements View.OnClickListener {
	
	final HamletAdapter adapter;
	
	ItemClickListener(HamletAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		// The clicked view sits two levels below the row's HorizontalSlideScrollView in the row
		// layout.
		HorizontalSlideScrollView parent = (HorizontalSlideScrollView) v.getParent().getParent();
		if (parent.getScrollX() != 0) {
			parent.smoothScrollTo(0, 0);
		} else {
			Object tag = v.getTag();
			if (tag != null && tag instanceof Long) {
				long lCode = (Long) tag;
				YuyouNavigator.startYuzhangDetail(this.adapter.activity, lCode, false);
			}
		}
	}

}
