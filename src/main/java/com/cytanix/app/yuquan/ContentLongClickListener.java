/*
 * Handles a long press on the content screen. It sets up the activity's shared action popup to
 * offer only copy, wires a CopyClickListener back to this listener, and shows the popup unless it
 * is already open.
 */
package com.cytanix.app.yuquan;

import android.view.View;

import com.cytanix.app.R;

final class ContentLongClickListener implements View.OnLongClickListener {
	
	final YuquanContentActivity activity;
	
	ContentLongClickListener(YuquanContentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onLongClick(View v) {
		if (!activity.helper.isShowing()) {
			activity.helper.setCopyVisible(View.VISIBLE);
			activity.helper.setCopyBackground(R.drawable.fw_dl_input_top);
			activity.helper.setCollectVisible(View.GONE);
			activity.helper.setReportVisible(View.GONE);
			activity.helper.setCopyListener(new CopyClickListener(this));
			
			activity.helper.show();
		}
		
		// Returning true consumes the long press, whether or not the popup was shown.
		return true;
	}
}
