/*
 * Closes the activity when clicked and does nothing else; it keeps the activity it was built for.
 */
package com.cytanix.util.chat.report;

import android.view.View;

/**
 * 取消事件
 */
final class CancelClickListener implements View.OnClickListener {
	
	final SeekReportOpenTypeActivity activity; // 窗口
	
	CancelClickListener(SeekReportOpenTypeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();			
	}
}
