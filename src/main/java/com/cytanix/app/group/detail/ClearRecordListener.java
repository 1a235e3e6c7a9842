package com.cytanix.app.group.detail;

import android.view.View;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.letter.data.LetterRequest;
import com.cytanix.app.widgets.dialog.ConfirmDialog;

/** Confirmed: the group's chat records are cleared (the letters' clear of one chat). */
final class ClearRecordListener implements View.OnClickListener {

	final GroupDetailGeneralActivity activity;
	final ConfirmDialog dialog;

	ClearRecordListener(GroupDetailGeneralActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		new LetterRequest().clearMessages(activity.groupCode, new EngineCallback() {
			@Override
			public void callbackProcess(int what, CytanixMap data) {
				if (what == 0) {
					activity.toast("聊天记录已清空");
				}
			}
		});
	}
}
