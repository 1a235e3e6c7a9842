/*
 * Click handler for a WindAdapter row whose grandparent view must be a HorizontalSlideScrollView.
 * If that row is scrolled open, the tap only closes it. Otherwise a Long tag on the view is the
 * code used to open the detail screen, and a missing or non-Long tag does nothing.
 */
package com.cytanix.app.yuzhuang;

import android.view.View;

import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.common.views.HorizontalSlideScrollView;

final class ItemActionListener implements View.OnClickListener {
	
	final WindAdapter host;

    ItemActionListener(WindAdapter windAdapter) {
		host = windAdapter;
	}

	@Override
	public final void onClick(View v) {
		HorizontalSlideScrollView scroll = (HorizontalSlideScrollView) v.getParent().getParent();
		if (scroll.getScrollX() != 0) {
			scroll.smoothScrollTo(0, 0);
			return;
		}
		
		Object tag = v.getTag();
		if(tag == null || !(tag instanceof Long)) return;
		Long code = (Long) v.getTag();
		YuyouNavigator.startYuzhangDetail(host.activity,code,true);
		
	}
}
