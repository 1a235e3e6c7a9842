/*
 * Handles taps on a row's join button. The button's tag, set in RecommendAdapter.getView, holds
 * the group code, which goes to the activity's joinGroup.
 */
package com.cytanix.app.yuqun.list;

import android.view.View;

final class JoinClickListener implements View.OnClickListener {

	final RecommendAdapter adapter;
	
	JoinClickListener(RecommendAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(View v) {
		Object obj = v.getTag();
		// Views without a Long tag are ignored.
		if (obj != null && obj instanceof Long) {
			YuqunRecommendActivity activity = adapter.activity;
			long groupCode = (Long) obj;
			activity.joinGroup(groupCode);
		}
	}

}
