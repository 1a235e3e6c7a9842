/*
 * Broadcast receiver bound to one activity. It finishes that activity when an intent with the
 * ReceiverParams action_finish action arrives, and ignores a null intent or any other action.
 */
package com.cytanix.util.chat.select;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * @ClassName: FinishReceiver
 * @Description: 接收finish广播，关闭页面
 */
final class FinishReceiver extends BroadcastReceiver {
	
	FinishReceiver(SelectReceiversActivity activity) {
		this.activity = activity;
	}
	
	final SelectReceiversActivity activity;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (null == intent) {
			return;
		}
		String action = intent.getAction();
		if ("com.cytanix.util.chat.params.ReceiverParams.action_finish".equals(action)) {
			this.activity.finish();
		}
	}
}
