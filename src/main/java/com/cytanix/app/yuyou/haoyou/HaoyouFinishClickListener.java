/*
 * Click handler that finishes the category activity passed to its constructor, whatever view it is
 * attached to.
 */
package com.cytanix.app.yuyou.haoyou;

import android.view.View;

final class HaoyouFinishClickListener implements View.OnClickListener {

	private final HaoyouCategoryActivity activity;
	
	HaoyouFinishClickListener(HaoyouCategoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
