/*
 * Handles a tap on a row's call button. It closes the row's slide view if it is scrolled, then
 * finds the worker in shownWorkers from the position stored in the button's tag and opens the
 * system dialer prefilled with a tel: URI.
 */
package com.cytanix.app.yuyou.data;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import com.cytanix.common.views.HorizontalSlideScrollView;

/**
 * 打电话的点击事件 
 */
final class WorkerDialCallClickListener implements View.OnClickListener {
	
	final WorkerDialAdapter adapter;
	
	WorkerDialCallClickListener(WorkerDialAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		// Depends on the layout nesting: the button sits two levels under a LinearLayout whose
		// parent is the slide view.
		LinearLayout linearLayout = (LinearLayout)v.getParent().getParent();
		HorizontalSlideScrollView parent = (HorizontalSlideScrollView)linearLayout.getParent();
		if (parent.getScrollX() != 0) {
			parent.smoothScrollTo(0, 0);
		}
		int pos = (Integer)v.getTag();
		WorkerItem item = adapter.shownWorkers.get(pos);
		Uri uri = Uri.parse("tel:" + item.phone);
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		adapter.fragment6.startActivity(intent);
	}
	
}
