/*
 * Opens the detail screen for the member whose code the adapter stored as the clicked view's tag;
 * a view whose tag is not a Long is ignored.
 */
package com.cytanix.app.yuba.detail;

import android.view.View;

import com.cytanix.app.yuyou.YuyouNavigator;

final class MemberClickListener implements View.OnClickListener {
	
	final YubaMasterAdapter adapter;
	
	MemberClickListener(YubaMasterAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(View v) {
		synchronized (this) {
			Object obj = v.getTag();
			if (obj != null && obj instanceof Long) {
				long code = (Long) obj;
				YuyouNavigator.startYuyouDetail(adapter.owner, code);
			}
		}
	}
}
