package com.cytanix.app.circle.circlework.brief;

import android.view.View;

/** The "积分统计" button: opens the points statistics of the brief's author (mode 1). */
final class RewardSubmitClickListener implements View.OnClickListener {

	final LessonRewardActivity activity;

	RewardSubmitClickListener(LessonRewardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		LessonDetailActivity.startDetail(activity, 1, activity.brief.entityCode, activity.brief.employee);
	}
}
