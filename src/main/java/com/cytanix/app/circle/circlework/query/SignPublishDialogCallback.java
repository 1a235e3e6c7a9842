package com.cytanix.app.circle.circlework.query;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.widgets.dialog.ConfirmDialog;

/** Confirming publishes the result: the same attendance query, with 696 set to 1. */
final class SignPublishDialogCallback implements ConfirmDialog.OnConfirmClickListener {

	final CircleWorkSearchSignResultActivity activity;
	final ConfirmDialog dialog;

	SignPublishDialogCallback(CircleWorkSearchSignResultActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void OnConfirm(int type) {
		CytanixMap param = new CytanixMap();
		param.put(48, activity.condition.entityCode);
		param.put(700, activity.condition.startTime);
		param.put(701, activity.condition.endTime);
		param.put(704, activity.condition.signStatus);
		param.put(662, activity.condition.queryType);
		param.put(696, 1L);
		param.put(692, activity.condition.signType);
		CytanixApp.getEngineLoader().submit(2, 2228240, param, new EngineCallback() {
			@Override
			public void callbackProcess(int what, CytanixMap data) {
				ToastUtil.toast(what == 0 ? "发布成功" : "发布失败");
			}
		});
	}
}
