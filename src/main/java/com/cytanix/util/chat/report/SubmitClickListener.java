/*
 * Stores the checked reason mask on the activity and submits the report. When no reason is
 * checked, it shows a prompt and stops, leaving the stored mask at zero.
 */
package com.cytanix.util.chat.report;

import android.view.View;

/**
 * 提交事件
 */
final class SubmitClickListener implements View.OnClickListener {

	final SeekReportOpenTypeActivity activity; // 窗口
	
	SubmitClickListener(SeekReportOpenTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.reportType = activity.adapter.getCheckedMask();
		if (activity.reportType == 0) {
			activity.toast("请选择举报原因");
			return;
		}
		SeekReportOpenTypeActivity.submitReport(activity, 1, activity.type);	
	}
	
}
