/*
 * Handler that turns player status messages into toasts on the edit activity. It holds the
 * activity weakly and ignores messages once the activity is gone.
 */
package com.cytanix.app.yuxin;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class PlayAudioHandler extends Handler {
	
	WeakReference<PlayAudioEditActivity> activityRef; // 弱引用
	
	PlayAudioHandler(PlayAudioEditActivity activity) {
		activityRef = new WeakReference<PlayAudioEditActivity>(activity);
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		PlayAudioEditActivity activity = activityRef.get();
		if (activity == null) return;
		// For what 1, arg1 carries an error code, and codes other than 3, 1 and 4 show nothing.
		// what 2 reports a load timeout.
		switch (msg.what) {
		case 1:
			int errorCode = msg.arg1;
			if (errorCode == 3) {
				activity.toast("播放器初始化错误，请重试");
			} else if (errorCode == 1) {
				activity.toast("请检查网络");
			} else if(errorCode == 4) {
				activity.toast("播放出错");
			}
			break;
		case 2:
			activity.toast("加载音乐超时");
			break;
		}
	}
	
}
