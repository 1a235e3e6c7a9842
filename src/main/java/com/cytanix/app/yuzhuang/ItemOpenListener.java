/*
 * Closes the row's slide menu if it is open and, in the same tap, opens the main screen for the
 * Long code in the view's tag; a missing or non-Long tag does nothing.
 */
package com.cytanix.app.yuzhuang;

import android.view.View;

import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.common.views.HorizontalSlideScrollView;

final class ItemOpenListener implements View.OnClickListener {
	
	final WindAdapter host;

    ItemOpenListener(WindAdapter windAdapter) {
		host = windAdapter;
	}

	@Override
	public final void onClick(View v) {
		HorizontalSlideScrollView scroll = (HorizontalSlideScrollView) v.getParent().getParent();
		if (scroll.getScrollX() != 0) {
			scroll.smoothScrollTo(0, 0);
		}
		
		Object tag = v.getTag();
		if(tag == null || !(tag instanceof Long)) return;
		Long code = (Long) v.getTag();
		YuyouNavigator.startYutangMain(host.activity,code);
		
	}
}
