/*
 * Click listener that only finishes the ChatBgSettingActivity it was built with; the back button
 * uses it.
 */
package com.cytanix.app.yuqun.detail;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

	final ChatBgSettingActivity activity;

	FinishClickListener(ChatBgSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
