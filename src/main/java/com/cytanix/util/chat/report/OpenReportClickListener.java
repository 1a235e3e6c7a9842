/*
 * Opens ChatReportActivity for a result with request code 1001. When the type is 4 or 5 it also
 * passes the adapter's chat params, message codes and type as extras.
 */
package com.cytanix.util.chat.report;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 打开举报窗口
 */
final class OpenReportClickListener implements View.OnClickListener {
	
	final ReportTypeAdapter adapter;
	
	OpenReportClickListener(ReportTypeAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		// adapter.context is also cast to Activity when starting, so it must be one.
		Intent intent = new Intent(adapter.context, ChatReportActivity.class);
		// ReportTypeAdapter only attaches this listener to the evidence row, and that row exists
		// only for type 4 or 5.
		if (adapter.type == 4 || adapter.type == 5) {
			intent.putExtra("ChatParams", adapter.params);
			if (adapter.msgCodes != null) {
				intent.putExtra("msgCode", adapter.msgCodes);
			}
			intent.putExtra("type", adapter.type);
		}
		((Activity) adapter.context).startActivityForResult(intent, 1001);
	}

}
