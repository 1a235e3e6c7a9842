/*
 * Opens SeekReportOpenTypeActivity for the item's message code, with an empty des and type 1, then
 * closes the copy menu dialog.
 */
package com.cytanix.app.yuquan.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.util.chat.report.SeekReportOpenTypeActivity;

final class ReportClickListener implements View.OnClickListener {

	final Context context;
	final ViewState item;
	final CopyMenuDialog dialog;

	ReportClickListener(Context context, ViewState item, CopyMenuDialog dialog) {
		this.context = context;
		this.item = item;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// context must be an Activity, because it is cast to one to start the report screen.
		Intent intent = new Intent(context, SeekReportOpenTypeActivity.class);
		intent.putExtra("des", "");
		intent.putExtra("type", 1);
		// There is no null check here, unlike in the copy and collect listeners, so item and its
		// listState must be set.
		intent.putExtra("messageCode", item.listState.code);
		((Activity) context).startActivity(intent);
		dialog.dismiss();
	}

}
