package com.cytanix.app.circle.circlework.query;

import android.view.View;

/** The picked day becomes the query day (shown as "yyyy年MM月d日"). */
final class BriefDateConfirmListener implements View.OnClickListener {

	final CircleWorkBriefQueryActivity activity;

	BriefDateConfirmListener(CircleWorkBriefQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DateHelper d = activity.dateHelper;
		String date = d.year + "年" + (d.month < 10 ? ("0" + d.month) : d.month) + "月" + d.day + "日";
		activity.queryTime = d.parseTime("yyyy年MM月dd日", date);
		activity.content5Tv.setText(date);
	}
}
