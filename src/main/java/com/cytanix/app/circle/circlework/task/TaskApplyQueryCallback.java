package com.cytanix.app.circle.circlework.task;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * The applicant's stored profile (its extend map 650, keyed as the application writes it) fills
 * the form; then the account's task status is asked for.
 */
final class TaskApplyQueryCallback extends EngineCallback {

	final TaskApplyActivity activity;
	final long account;

	TaskApplyQueryCallback(TaskApplyActivity activity, long account) {
		this.activity = activity;
		this.account = account;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			return;
		}
		CytanixMap profile = data.getCytanixMap(650);
		if (profile != null) {
			activity.nameEdit.setText(profile.getString(256));
			activity.sexEdit.setText(profile.getLong(268) == 0 ? "男" : "女");
			activity.phoneEdit.setText(profile.getString(4));
			activity.ageEdit.setText(String.valueOf(profile.getLong(288)));
			activity.idEdit.setText(profile.getString(3));
			activity.addrEdit.setText(profile.getString(278));
			activity.employerEdit.setText(profile.getString(792));
		}
		activity.queryTaskStatus(account);
	}
}
