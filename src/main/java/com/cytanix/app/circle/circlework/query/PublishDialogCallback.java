package com.cytanix.app.circle.circlework.query;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.widgets.dialog.ConfirmDialog;

/** Confirming publishes the rank result: the same rank request, marked 1. */
final class PublishDialogCallback implements ConfirmDialog.OnConfirmClickListener {

	final CircleWorkSearchRankResultActivity activity;
	final ConfirmDialog dialog;

	PublishDialogCallback(CircleWorkSearchRankResultActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void OnConfirm(int type) {
		activity.loadRank(1, new EngineCallback() {
			@Override
			public void callbackProcess(int what, CytanixMap data) {
				ToastUtil.toast(what == 0 ? "发布成功" : "发布失败");
			}
		});
	}
}
