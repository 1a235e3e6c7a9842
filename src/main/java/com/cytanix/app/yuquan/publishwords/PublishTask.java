package com.cytanix.app.yuquan.publishwords;

import android.app.Activity;
import android.text.TextUtils;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.message.YuquanMessenger;
import com.cytanix.util.struct.message2.Message2;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * Sends the firework publish request and reacts to its result code.
 */
final class PublishTask implements NetCallback {

	final StartNetClick parent;
	
	PublishTask (StartNetClick parent) {
		this.parent = parent;
	}

	@Override
	public final Object request() {
		String content = parent.activity.contentEdit.getText().toString().trim();
		// Fall back to a default greeting when nothing was typed
		if (TextUtils.isEmpty(content)) {
			content = "在这特殊的日子里，点亮烟火，共同庆祝";
		}

		Message2 message2 = new Message2();
		// The picked firework code travels as the message sequence, the picked name as its title.
		message2.sequence = parent.activity.fireworkCode;
		message2.title = parent.activity.titleValue;

		YuquanMessenger messenger = new YuquanMessenger((CytanixApplication)parent.activity.application);
		return messenger.sendCycleSearch(message2, content, parent.activity.collectDescs());
	}

	@Override
	public final void onResult (int protocol, Object obj) {
		// Code 0 finishes with RESULT_OK; codes 32 and 80, any other code and a failed request
		// tell the user and stay. The confirm dialog's dismiss has already restored the inputs.
		if (protocol == 0) {
			// Unboxing expects obj to be a non-null Integer when protocol is 0.
			int code = (Integer)obj;
			if (code == 0) {
				parent.activity.toastNow("发起烟火成功");
				parent.activity.setResult(Activity.RESULT_OK);
				parent.activity.finish();
			} else if (code == 32) {
				parent.activity.searchButton.setEnabled(true);
				parent.activity.setInputsEnabled(true);
				parent.activity.searching = false;

				parent.activity.toastNow("账户鱼剩余数不足，无法发起烟火");
			} else if (code == 80) {
				parent.activity.searchButton.setEnabled(true);
				parent.activity.setInputsEnabled(true);
				parent.activity.searching = false;

				parent.activity.toastNow("账户火剩余数不足，无法发起烟火");
			} else {
				parent.activity.toastNow("发起烟火失败");
			}
		} else {
			parent.activity.toastNow("网络异常，发起烟火失败");
		}
	}
}
