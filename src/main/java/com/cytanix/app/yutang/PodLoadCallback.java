/*
 * When the mode dialog is confirmed, shows the loading view and asks the activity to update pod
 * info from the stored Grade's seed and serialNo.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.yutang.helper.ModeSelectListener;
import com.cytanix.util.struct.game.Grade;

final class PodLoadCallback implements ModeSelectListener {
	final YutangPackActivity activity;
	final Grade pod;

	PodLoadCallback(YutangPackActivity activity, Grade pod) {
		this.activity = activity;
		this.pod = pod;
	}

	@Override
	public void onModeConfirmed() {
		activity.showLoading();
		activity.updatePodInfo(pod.seed, pod.serialNo);
	}
}
