/*
 * Opens the detail screen for the Long stored as the clicked view's tag, navigating from the
 * adapter's activity.
 */
package com.cytanix.app.yuxin.calendar;

import android.view.View;

import com.cytanix.app.yuyou.YuyouNavigator;

/**
 * 点击查看详细信息
 *
 */
final class ItemTagClickListener implements View.OnClickListener {
	
	final PasteAdapter adapter;
	ItemTagClickListener(PasteAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(View v) {
		Object o = v.getTag();
		// A click on a view with no Long tag does nothing.
		if (o != null && o instanceof Long) {
			YuyouNavigator.startYuyouDetail(adapter.activity, (Long) o);
		}
	}
	
}
