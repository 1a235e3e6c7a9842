/*
 * Opens the report-type screen from the chat detail page. It passes type 5 and the page's chat
 * parameters, which are read at click time rather than when the listener is built.
 */
package com.cytanix.app.facework;

import android.content.Intent;
import android.view.View;

import com.cytanix.util.chat.report.SeekReportOpenTypeActivity;

/** 统计*/
final class ReportClickListener implements View.OnClickListener {

	final FaceworkChatDetailActivity activity;
	
	ReportClickListener(FaceworkChatDetailActivity host) {
		this.activity = host;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, SeekReportOpenTypeActivity.class);
		intent.putExtra("type", 5);
		intent.putExtra("ChatParams", activity.chatParams);
		activity.startActivity(intent);
	}

}
