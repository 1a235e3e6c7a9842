package com.cytanix.app.circle.circlework.task;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.transmit.ins.InsWork;

import com.cytanix.app.widgets.dialog.ConfirmDialog;

/**
 * Ending the task was confirmed: it is ended (and its group dissolved); the screen closes with a
 * result.
 * Protocol choice: ending goes as WORK_TASK_SET with -30432 3 (48 organisation, -32759 task).
 */
final class EndTaskConfirmListener implements ConfirmDialog.OnConfirmClickListener {

	final TaskDetailActivity activity;
	final ConfirmDialog dialog;

	EndTaskConfirmListener(TaskDetailActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void OnConfirm(int type) {
		CytanixMap param = new CytanixMap();
		param.put(-30432, 3L);
		param.put(48, activity.taskMap.getLong(50));
		param.put(-32759, activity.taskMap.getLong(-32759));
		activity.submit(2, InsWork.WORK_TASK_SET, param, new EngineCallback() {
			@Override
			public void callbackProcess(int what, CytanixMap data) {
				if (what == 0) {
					activity.resultOk = true;
					activity.finish();
				} else {
					activity.toast("结束任务失败");
				}
			}
		});
	}
}
