/*
 * Opens the detail screen for the user whose id is the clicked view's tag. Views without a Long
 * tag are ignored.
 */
package com.cytanix.app.yuyou.symbol;

import android.view.View;

import com.cytanix.app.yuyou.YuyouNavigator;

final class SumDetailClickListener implements View.OnClickListener {
	
	final SumDetailAdapter adapter;
	
	SumDetailClickListener(SumDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		Object tag = v.getTag();
		if (tag != null && tag instanceof Long) {
			YuyouNavigator.startYuyouDetail(adapter.activity, (Long) tag);
		}
	}

}
