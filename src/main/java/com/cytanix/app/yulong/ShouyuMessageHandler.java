/*
 * Handler on a given looper that, for message 1, copies the activity's labelText into its loading
 * dialog. It holds the activity only weakly, so a message handled after the activity is collected
 * does nothing.
 */
package com.cytanix.app.yulong;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

final class ShouyuMessageHandler extends Handler {

	private final WeakReference<YulongShouyuActivity> activityRef;

	public ShouyuMessageHandler(Looper looper, YulongShouyuActivity activity) {
		super(looper);
		this.activityRef = new WeakReference<YulongShouyuActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		if (activityRef.get() != null) {
			switch (msg.what) {
			case 1:
				// 拖住时不弹窗
				if (activityRef.get().loadingDialog != null && !TextUtils.isEmpty(activityRef.get().labelText)
						&& !activityRef.get().loading) {
					activityRef.get().loadingDialog.setContent(activityRef.get().labelText);
				}
				break;
			}
		}
	}
}
