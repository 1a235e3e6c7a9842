/*
 * Confirms a multi-selection. It ignores clicks that come within delayMillis of the last accepted
 * one and collects the checked receivers. If there are any, it disables the button and posts
 * ReceiversPostRunnable to the activity's handler.
 */
package com.cytanix.util.chat.select;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import java.util.List;
import java.util.Map;

/**
 * @ClassName: ConfirmClickListener
 * @Description: 确定人员选择
 */
final class ConfirmClickListener implements OnClickListener {
	
	ConfirmClickListener(SelectReceiversActivity activity) {
		this.activity = activity;
	}
	
	final SelectReceiversActivity activity;

	@Override
	public void onClick(final View v) {
		long curTime = System.currentTimeMillis();
		if ((curTime - this.activity.lastTime) <= this.activity.delayMillis) {
			return;
		}
		this.activity.lastTime = curTime;
		// While a search is active the adapter holds only the matches, so the full list is
		// restored first.
		if (!TextUtils.isEmpty(this.activity.searchInput.getText().toString())) {
			this.activity.listAdapter.restoreItems();
		}
		List<Map<String, String>> receivers = this.activity.listAdapter.getSelectedItems();
		if (receivers.size() != 0) {
			v.setEnabled(false);
			this.activity.handler.post(new ReceiversPostRunnable(this, receivers));
		}
	}
}
