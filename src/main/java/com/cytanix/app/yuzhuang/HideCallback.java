/*
 * Hides the detail screen's paper layout when the callback reports 72. Any other result leaves it
 * as it is, and a null layout is skipped.
 */
package com.cytanix.app.yuzhuang;

import android.view.View;

import com.cytanix.util.yuyou.IntCallback;

final class HideCallback implements IntCallback {

	final YuzhuangDetailActivity activity;

	HideCallback(YuzhuangDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(int result) {
		if (result == 72) {
			if (activity.paperLayout != null) {
				activity.paperLayout.setVisibility(View.GONE);
			}
		}
	}
}
