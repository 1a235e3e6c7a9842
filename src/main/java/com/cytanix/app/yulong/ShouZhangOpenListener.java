/*
 * Handles a click on a record row's head image by reading the Long code the adapter stored as the
 * view's tag and opening that record's detail screen.
 */
package com.cytanix.app.yulong;

import android.view.View;

import com.cytanix.app.yuyou.YuyouNavigator;

final class ShouZhangOpenListener implements View.OnClickListener {

	final YulongShouZhangAdapter adapter;

	ShouZhangOpenListener(YulongShouZhangAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Object obj = v.getTag();
		if (null != obj && obj instanceof Long) {
			Long code = (Long) obj;
			YuyouNavigator.startYuyouDetail(adapter.fragment.activity, code);
		}
	}
}
