/*
 * Closes a slid row when its front panel is tapped. It finds the scroll view as the clicked view's
 * grandparent, so the layout must keep that nesting or the cast fails.
 */
package com.cytanix.app.yuxin.calendar;

import android.view.View;

import com.cytanix.common.views.HorizontalSlideScrollView;

final class ScrollResetClickListener implements View.OnClickListener {
	
	final PasteAdapter adapter;
	ScrollResetClickListener(PasteAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(View v) {
		HorizontalSlideScrollView h = (HorizontalSlideScrollView) v.getParent().getParent();
		if (h.getScrollX() != 0) {
			h.smoothScrollTo(0, 0);
		}
	}
	
}
