/*
 * Submits the feedback text stored in YijianActivity.content through FacespotSender. On a result
 * of 0 it thanks the user and finishes; otherwise it shows a failure toast.
 */
package com.cytanix.app.shezhi.about;

import com.cytanix.util.broadcast.FacespotSender;
import com.cytanix.util.widget.utils.NetCallback;

final class FeedbackCallback implements NetCallback {

	final YijianActivity activity;
	
	FeedbackCallback(YijianActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final Object request() {
		return new FacespotSender(activity.application).submitFacespot(activity.content);
	}

	@Override
	public final void onResult(int what, Object object) {
		// The flag is cleared before the result is checked, so the user can submit again after
		// both success and failure.
		activity.submitting = false;
		if (what == 0 && (int)object == 0) {
			activity.toast("您的信息已收到，衷心感谢您的协助！");
			activity.finish();
			return;
		}
		activity.toast("意见反馈提交失败");
	}

}
