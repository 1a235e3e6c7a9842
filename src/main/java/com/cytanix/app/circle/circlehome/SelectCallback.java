package com.cytanix.app.circle.circlehome;

import android.widget.TextView;

import com.cytanix.app.R;

/** Keeps the community choice's title counting the chosen communities. */
final class SelectCallback {

	final CircleHomeCommunitySelectActivity activity;

	SelectCallback(CircleHomeCommunitySelectActivity activity) {
		this.activity = activity;
	}

	void onCountChanged(int count) {
		((TextView) activity.findViewById(R.id.app_common_bar_title_tv)).setText(count > 0 ? "社区选择(" + count + ")" : "社区选择");
	}
}
