package com.cytanix.app.circle.circlework.task;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.transmit.ins.InsWork;

import com.cytanix.app.widgets.dialog.ConfirmDialog;

/**
 * The award was confirmed: it is paid to the picked accounts and the screen closes with RESULT_OK.
 * Protocol choice: WORK_INS_TASKREWARDEX with 48 the organisation, -32759 the task, 661 the
 * accounts.
 */
final class TaskAwardConfirmListener implements ConfirmDialog.OnConfirmClickListener {

	final TaskAwardSelectActivity activity;
	final long[] accounts;

	TaskAwardConfirmListener(TaskAwardSelectActivity activity, long[] accounts) {
		this.activity = activity;
		this.accounts = accounts;
	}

	public void OnConfirm(int type) {
		CytanixMap param = new CytanixMap();
		param.put(48, activity.entityCode);
		param.put(-32759, activity.linkCode);
		param.put(661, accounts);
		activity.submit(2, InsWork.WORK_INS_TASKREWARDEX, param, new EngineCallback() {
			@Override
			public void callbackProcess(int what, CytanixMap data) {
				if (what == 0) {
					activity.toast("奖励已发放");
					activity.setResult(android.app.Activity.RESULT_OK);
					activity.finish();
				} else {
					activity.toast("发放奖励失败");
				}
			}
		});
	}
}
