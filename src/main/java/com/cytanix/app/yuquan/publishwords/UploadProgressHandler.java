/*
 * Shows upload progress from msg.arg1 in the activity's progress view: -1 shows a failure text,
 * and 0 or more shows a percentage, so 42 becomes "42%". Any other negative value, or a null view,
 * changes nothing.
 */
package com.cytanix.app.yuquan.publishwords;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class UploadProgressHandler extends Handler {

	final PublishWordsActivity activity;

	UploadProgressHandler (PublishWordsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		int progress = msg.arg1;
		if (progress == -1 && activity.loadingProgressView != null) {
			activity.loadingProgressView.setVisibility(View.VISIBLE);
			activity.loadingProgressView.setText("发送图片失败, sorry - -!");
		}
		if (progress >= 0 && activity.loadingProgressView != null) {
			activity.loadingProgressView.setVisibility(View.VISIBLE);
			activity.loadingProgressView.setText(progress + "%");
		}
	}

}
