package com.cytanix.app.circle.circlework.query;

import android.view.View;

/** The picked month (0-based) becomes the query month. */
final class RankDateConfirmListener implements View.OnClickListener {

	final CircleWorkRankQueryActivity activity;

	RankDateConfirmListener(CircleWorkRankQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.queryMonth = activity.dateHelper.month - 1;
		activity.content5Tv.setText(activity.dateHelper.year + "年" + activity.dateHelper.month + "月");
	}
}
