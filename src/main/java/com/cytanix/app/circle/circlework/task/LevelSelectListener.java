package com.cytanix.app.circle.circlework.task;

import android.view.View;

import com.cytanix.app.R;
import com.cytanix.app.widgets.picker.PickerCallback;

/** The picked type (index + 1) is shown; type 6 also asks for the alarm phone. */
final class LevelSelectListener implements PickerCallback {

	final TaskPublishActivity activity;

	LevelSelectListener(TaskPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPick(int index, Object option) {
		activity.level = index + 1;
		activity.levelText.setText("类型" + activity.level);
		activity.levelText.setTextColor(activity.getResources().getColor(R.color.common_text_color));
		int phone = activity.level == 6 ? View.VISIBLE : View.GONE;
		activity.findViewById(R.id.task_publish_phone_v).setVisibility(phone);
		activity.findViewById(R.id.task_publish_phone).setVisibility(phone);
	}
}
