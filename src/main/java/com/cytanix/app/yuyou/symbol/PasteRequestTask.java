/*
 * Submits one attribute for the friend activity.code and maps the result to a notice. 0 closes the
 * activity. 1282 closes it with result 803. 13 or 32 close it with a not-enough-symbols notice. 40
 * or 36 leave it open so the user can retry. Any other code, or a non-zero action, shows the
 * generic failure. Every path clears submitting.
 */
package com.cytanix.app.yuyou.symbol;

import com.cytanix.app.message.FriendApi;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 贴符请求任务
 *
 */
final class PasteRequestTask implements NetCallback {

	final YuyouSymbolPasteActivity activity;
	final int attributeType;
	final int attributeValue;

	PasteRequestTask(YuyouSymbolPasteActivity activity, int attributeType, int attributeValue) {
		this.activity = activity;
		this.attributeType = attributeType;
		this.attributeValue = attributeValue;
	}

	@Override
	public Object request() {
		// Both ints are narrowed to byte, so only their low 8 bits are sent; category 76 and
		// positions 0 to 9 pass unchanged.
		return new FriendApi(activity.application).updateFriendRelation(activity.code, (byte) attributeType, (byte) attributeValue);
	}

	@Override
	public void onResult(int action, Object object) {
		if (action == 0) {
			int result = (Integer) object;
			if (result == 0) {
				activity.toastNow("贴符申请提交成功");
				activity.submitting = false;
				activity.finish();
				return;
			} else if (result == 1282) {
				activity.toastNow("已不是好友关系，不能进行贴符操作");
				activity.submitting = false;
				activity.setResult(803);
				activity.finish();
				return;
			} else if (result == 13 || result == 32) {
				activity.toastNow("您的对应鱼符数已不足");
				activity.submitting = false;
				activity.finish();
				return;
			} else if (result == 40 || result == 36) {
				activity.toastNow("存储执行失败，请稍候再试");
				activity.submitting = false;
				return;
			}
		}
		activity.toastNow("贴符申请提交失败");
		activity.submitting = false;
	}
}
