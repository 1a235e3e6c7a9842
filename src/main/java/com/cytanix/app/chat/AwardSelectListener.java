package com.cytanix.app.chat;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * The picked sign-ups: the screen closes with RESULT_OK, the codes under "codeList" and the
 * award's "key" and "groupCode" handed back as they came.
 */
final class AwardSelectListener {

	final ChatAwardSelectActivity activity;

	AwardSelectListener(ChatAwardSelectActivity activity) {
		this.activity = activity;
	}

	void onSelected(ArrayList<Long> codes) {
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra("codeList", codes)
				.putExtra("key", activity.key).putExtra("groupCode", activity.groupCode));
		activity.finish();
	}
}
